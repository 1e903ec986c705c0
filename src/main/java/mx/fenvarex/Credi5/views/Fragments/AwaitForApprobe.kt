/*
 * Shows a waiting screen for a credit request, with a continue button and a close button. Tapping
 * continue shows a progress dialog and asks the presenter for the user's pending credit. The
 * presenter answers through the CreditView callbacks, and each callback first closes that dialog.
 * A credit with status "D" navigates to the pending-amount detail; any other result shows a bottom
 * sheet. setupListeners uses the buttons bound in setupView, so it must run after it.
 */
package mx.fenvarex.Credi5.views.Fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.navigation.fragment.findNavController
import com.fc5.credi5.model.entitys.Credit
import com.fc5.credi5.views.Activitys.interfaces.CreditView
import com.fc5.credi5.views.Dialogs.InProgressDelegate
import com.fc5.credi5.views.Dialogs.InProgressDialog
import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.presenter.CreditPresenterImpl
import mx.fenvarex.Credi5.presenter.interfaces.CreditPresenter
import mx.fenvarex.Credi5.views.Activitys.LoginActivityA

class AwaitForApprobe : XSFragment(),
    View.OnClickListener, CreditView, InProgressDelegate, ISheetBottomDelegate {

    /**
     * Stays null until setupView runs, so the safe call in onClick does nothing before then.
     */
    private var creditPresenter: CreditPresenter? = null
    /**
     * One dialog instance is shared: onClick shows it and every presenter callback destroys it.
     */
    private val inProgressDialog = InProgressDialog()
    private lateinit var buttonContinue: Button
    private lateinit var closeButton: ImageButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_await_for_approbe, container, false)
    }

    override fun setupView(view: View) {
        buttonContinue = view.findViewById(R.id.btnUpdateStatus)
        closeButton = view.findViewById(R.id.closeButton)
        // The fragment passes itself as the CreditView, so the presenter's results arrive in the
        // On... methods below.
        creditPresenter = CreditPresenterImpl(this, requireActivity())
    }

    override fun setupListeners() {
        buttonContinue.setOnClickListener(this)
        closeButton.setOnClickListener(this)
    }

    override fun onClick(button: View?) {
        // Matches by view id, and the two checks are independent ifs, not else-if.
        if (button?.id == buttonContinue.id) {
            inProgressDialog.DisplayProgressDialog(
                requireActivity(),
                "Espere un momento",
                "Estamos consultando tu solicitud",
                this,
                30
            )
            // The request starts only after the dialog is shown, so a fast callback still has a
            // dialog to destroy.
            creditPresenter?.GetCreditPend(getApplicationUser())
        }
        if (button?.id == closeButton.id) {
            startActivity(Intent(requireContext(), LoginActivityA::class.java))
            // Finishing the host activity removes it from the back stack, so Back does not return
            // to this screen.
            requireActivity().finish()
        }
    }

    override fun OnCreditInfoGetted(credit: Credit?) {
        inProgressDialog.DestroyDialog(requireActivity())
        // A null credit gives a null status and falls to the else branch, the same as any status
        // other than "D".
        when(credit?.status){
            "D"->{
                findNavController().navigate(R.id.detailAmountPending)
            }
            else -> {
                SheetBottomError(
                    "Tu solicitud se encuentra en proceso de revisión. Esto puede tardar hasta 24 hrs.",
                    this@AwaitForApprobe,
                    "k_credit_is_pending",
                    false,
                    "Entendido",
                    "",
                    R.drawable.ic_baseline_timelapse_24
                ).show(parentFragmentManager, "k_credit_is_pending")
            }
        }
    }

    override fun OnCreditNotFound() {
        // A missing credit only dismisses the dialog and shows no message.
        inProgressDialog.DestroyDialog(requireActivity())
    }

    override fun OnErrorDisplayCredit(error: String?) {
        inProgressDialog.DestroyDialog(requireActivity())
        SheetBottomError(
            error.toString(),
            this,
            "k_credit_is_pending"
        ).show(parentFragmentManager, "k_credit_is_pending")
    }

    override fun timeoutExpired(message: String, timeout: Int) {
    }

}
