/*
 * Uploads four stored captured images for verification and then waits for the provider's verdict.
 * After the view is created, the stored images go to the presenter together with the veridocState
 * extra from the hosting CaptureImagesActivity, and the presenter answers through the RegisterView
 * callbacks. A successful check triggers a provider status request, and its Ok or Failed result
 * updates the texts, icon and button. Meanwhile a main-thread coroutine polls the user's image
 * status, and either path can stop it through the isRunning flag and jobUpdateImages. Errors
 * appear in a bottom sheet, and both the button and the send-error sheet's OK lead to
 * LoginActivityA.
 */
package mx.fenvarex.Credi5.views.Fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.fc5.credi5.Utils.appPreferences
import com.fc5.credi5.model.entitys.ImageContainer
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.presenter.RegisterPresenterImpl
import com.fc5.credi5.presenter.interfaces.RegisterPresenter
import com.fc5.credi5.views.Dialogs.InProgressDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.model.entitys.ImageProviderResult
import mx.fenvarex.Credi5.views.Activitys.CaptureImagesActivity
import mx.fenvarex.Credi5.views.Activitys.LoginActivityA
import mx.fenvarex.Credi5.views.interfaces.RegisterView

class AwaitForImageResults : XSFragment(), View.OnClickListener, RegisterView, ISheetBottomDelegate {
    	lateinit var btnAwaitForImageResults: Button
    lateinit var textImageStatus: TextView
    lateinit var textTitleImageStatus: TextView
    lateinit var imgStatus: ImageView
    private lateinit var registerPresenter: RegisterPresenter
    /**
     * Shown once the upload starts; the result, timeout and error paths below close it through
     * DestroyDialog.
     */
    var inProgressDialog = InProgressDialog()
    /**
     * Assigned by UpdateImages from setupView; because it is lateinit, cancelling it before then
     * would throw.
     */
    lateinit var jobUpdateImages: Job
    /**
     * Shared stop flag: the provider callback clears it so that the polling loop ends at its next
     * check.
     */
    var isRunning = true

    	override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    	}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_await_for_image_results, container, false)
    	}

    	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Precondition: setupView must already have set registerPresenter, since a lateinit access
        // before that throws and ends in the catch block below.
        getImagesFromExtras("javaClass")
    	}

    	override fun setupView(view: View) {
    	        btnAwaitForImageResults = view.findViewById(R.id.btnOkImages)
    	        textImageStatus = view.findViewById(R.id.textImageStatus)
    	        textTitleImageStatus = view.findViewById(R.id.textImageStatusTitle)
    	        imgStatus = view.findViewById(R.id.imgStatus)
        registerPresenter = RegisterPresenterImpl(this, context);
        // Polling starts as soon as the views are bound, so the button reads "Espere..." and stays
        // disabled until a verdict arrives or the tenth poll runs.
        UpdateImages()
    	}

    override fun setupListeners() {
        btnAwaitForImageResults.setOnClickListener(this)
    }


    fun getImagesFromExtras(className: String) {
        try {
            var user = getApplicationUser();
            var intentInfo = (requireActivity() as CaptureImagesActivity).getExtras()
            // Copied onto the user object that is handed to the presenter along with the images.
            var veridocState = intentInfo.getInt("veridocState")
            user.veridocState = veridocState

            inProgressDialog.DisplayProgressDialog(requireActivity(), "Espere un momento", "Espere un momento", null, 0)

            // Each !! throws if no image was stored under its key; the catch block then closes the
            // dialog and shows the exception message in the error sheet.
            var frontImage = appPreferences(requireContext(), "TakeImageFront").getValue("TakeImageFront")!!;
            var backImage = appPreferences(requireContext(), "TakeImageBack").getValue("TakeImageBack")!!;
            var selfieImage =
                appPreferences(requireContext(), "TakeImageSelfie").getValue(
                    "TakeImageSelfie"
                )!!;
            var ocrImage = appPreferences(requireContext(), "TakeImageOcr").getValue("TakeImageOcr")!!;

            val imContainer = ImageContainer(frontImage, backImage, selfieImage, ocrImage, 0, 0)
            registerPresenter.SendImagetoVerification(imContainer, user)

        } catch (e: Exception) {
            inProgressDialog.DestroyDialog(requireActivity())
            SheetBottomError(e.message.toString(),
                this@AwaitForImageResults,
                "k_image_send_error").show(
                parentFragmentManager,
                "k_image_send_error"
            )
        }

    }

    override fun OnImagesCheckedSucces(message: String?, data: ImageContainer?) {
        // Follows a successful image check with a provider status request for the current user,
        // launched from a fresh main-thread scope.
        CoroutineScope(Dispatchers.Main).launch {
            registerPresenter.CheckImageStatusWithProvider(getApplicationUser());
        }
    }


    override fun OnCheckedImageStatusWithProvider(result: ImageProviderResult) {
        CoroutineScope(Dispatchers.Main).launch {
            // Both substring checks run independently; a globalResult that contains neither word
            // leaves polling running and the screen unchanged.
            if (result.globalResult.contains("Ok")) {
                jobUpdateImages.cancel();
                inProgressDialog.DestroyDialog(requireActivity())
                btnAwaitForImageResults.isEnabled = true;
                btnAwaitForImageResults.text = "Continuar"
                textImageStatus.text = result.globalResultDescription.toString()
                textTitleImageStatus.text = resources.getString(R.string.k_images_verified)
                imgStatus.setImageResource(R.drawable.ic_baseline_check_circle_24)
                isRunning = false
            }
            if (result.globalResult.contains("Failed")) {
                jobUpdateImages.cancel();
                inProgressDialog.DestroyDialog(requireActivity())
                btnAwaitForImageResults.isEnabled = true;
                btnAwaitForImageResults.text = "Reintentar"
                textImageStatus.text = result.globalResultDescription.toString()
                textTitleImageStatus.text = resources.getString(R.string.k_images_failed)
                imgStatus.setImageResource(R.drawable.ic_baseline_close_24)
                isRunning = false
                // Besides the inline status, the rejection description also opens an error sheet
                // tagged k_images_rejected.
                SheetBottomError(result.globalResultDescription.toString(),
                    this@AwaitForImageResults,
                    "k_images_rejected").show(
                    parentFragmentManager,
                    "k_images_rejected"
                )
            }
        }
    }

    	// Polls the image status every 20 seconds, up to 10 times, while isRunning is set
    	fun UpdateImages() {
        jobUpdateImages = CoroutineScope(Dispatchers.Main).launch {
                btnAwaitForImageResults.text = "Espere..."
                btnAwaitForImageResults.isEnabled = false
                // Worked timing: each pass waits 20000 ms before asking, so the tenth request goes
                // out about 200 s after start. isRunning is read before each wait, so clearing it
                // mid-wait still lets that pass send one request unless the job is cancelled.
                for (k in 1..10) {
                    if(!isRunning){
                        return@launch
                    }
                    delay(20000)
                    registerPresenter.GetImageStatusForUser(getApplicationUser())
                    // After the last request the dialog closes and the button is released even
                    // without a verdict, so the user can move on.
                    if(k==10){
                        inProgressDialog.DestroyDialog(requireActivity())
                        btnAwaitForImageResults.isEnabled = true;
                        btnAwaitForImageResults.text = "Continuar"
                    }
                }
        }
    }

    override fun OnSuccesRegisterIdentificationImages() {
        // This replaces the running polling job with a new one. It only polls while isRunning is
        // still true.
        jobUpdateImages.cancel()
        UpdateImages()
    }

    // Polling stops with the screen, before it could touch a detached fragment.
    override fun onDestroyView() {
        super.onDestroyView()
        jobUpdateImages.cancel()
    }

    override fun OnSuccesImagesOCR(user: User?) {
        if (user != null) {
            // Only veridocState 6 releases the button; a null user or any other state leaves the
            // screen as it is.
            if(user.veridocState == 6){
                inProgressDialog.DestroyDialog(requireActivity())
                btnAwaitForImageResults.isEnabled = true;
                btnAwaitForImageResults.text = "Continuar"
            }
        }
    }

    override fun OnErrorServiceImagesOCR(error: String) {
    }

    override fun ErrorRegisterImages(error: String?) {

        inProgressDialog.DestroyDialog(requireActivity())
        // Requires a non-null error. For example, "Timeout" becomes "Timeout", a newline, then the
        // k_image_send_error text.
        var strError = error!! + "\n" + resources.getString(R.string.k_image_send_error)

        // The identifier is the resource text, which is the same value onClickedOk compares
        // against, so this sheet's OK returns to login.
        SheetBottomError(strError, this@AwaitForImageResults, resources.getString(R.string.k_image_send_error)).show(
            parentFragmentManager,
            "k_image_send_error"
        )
    }

    	override fun onClick(v: View?) {
        when (v?.id) {
        // The button goes to LoginActivityA whether it reads "Continuar" or "Reintentar", and
        // finishing the activity removes this screen from the back stack.
        btnAwaitForImageResults.id -> {
            val intent =  Intent(requireActivity(), LoginActivityA::class.java)
            startActivity(intent)
            requireActivity().finish()
        }
        }
    	}

    override fun onClickedOk(identifier: String) {
        // Only a sheet whose identifier equals the k_image_send_error resource text navigates; any
        // other identifier does nothing here.
        if (identifier == resources.getString(R.string.k_image_send_error)) {
            val intent = Intent(requireActivity(), LoginActivityA::class.java)
            startActivity(intent)
            requireActivity().finish()
        }
    }

}
