/*
 * Shows the credit-request home screen. When the view is set up it asks a CreditPresenter for the
 * user's score, and it routes clicks on the request button and on the support, promo and
 * close-session cards. The score callback stores the remaining days in result, and the request
 * button reads that value to choose between the low-score screen and the request form. Promo
 * messages, the close-session prompt and click errors all appear as SheetBottomError sheets on the
 * parent fragment's parent manager.
 */
package mx.fenvarex.Credi5.views.Fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import androidx.cardview.widget.CardView

import com.fc5.credi5.model.entitys.Credit
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.views.Activitys.interfaces.CreditView

import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.views.Activitys.SupportActivityA
import mx.fenvarex.Credi5.model.entitys.BlackListScore
import mx.fenvarex.Credi5.presenter.CreditPresenterImpl
import mx.fenvarex.Credi5.presenter.interfaces.CreditPresenter
import mx.fenvarex.Credi5.views.Activitys.CreditRequestPre
import mx.fenvarex.Credi5.views.Activitys.LowScore

class DefaultFragmentRequest : XSFragment(), View.OnClickListener, CreditView, ISheetBottomDelegate{

    private lateinit var screenUpdateProfile: Intent
    private lateinit var screenLowScore: Intent
    private lateinit var buttonRequest : Button
    private lateinit var cardCloseSession : CardView
    private lateinit var cardPromos : CardView
    private lateinit var cardSupport : CardView


    private lateinit var creditPresenter : CreditPresenter

    // Remaining days reported by the score service; empty or null means the user may request a credit
    private var result:String? = ""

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
        return inflater.inflate(R.layout.fragment_default_request, container, false)
    }

    override fun setupView(view: View) {
        super.setupView(view)

        buttonRequest = view.findViewById(R.id.buttonRequest)
        cardCloseSession = view.findViewById(R.id.card_exit)
        cardPromos = view.findViewById(R.id.card_promo)
        cardSupport = view.findViewById(R.id.card_support)
        // This presenter is built with the host activity and sends the score request here, so
        // result is filled only after the presenter calls back.
        creditPresenter = CreditPresenterImpl(this, requireActivity())
        creditPresenter.GetScoreCredoLab(getApplicationUser())
    }

    override fun setupListeners() {
        super.setupListeners()
        buttonRequest.setOnClickListener(this)
        // Replaces the presenter from setupView with one built without the activity, and
        // RequestCredit goes through whichever presenter was assigned last.
        creditPresenter = CreditPresenterImpl(this)
        cardCloseSession.setOnClickListener(this)
        cardPromos.setOnClickListener(this)
        cardSupport.setOnClickListener(this)
    }

    override fun RequestCredit(user: User?, credit: Credit?) {
        // Both arguments are forced non-null, so a null user or credit throws before the presenter
        // is reached.
        creditPresenter.RequestCredit(user!!, credit!!)
    }

    override fun onClick(v: View?) {
        try {
            if (v!!.id == buttonRequest.id) {
                // For example, if dias_faltantes is "5", LowScore opens with days "5"; before the
                // callback arrives, result is still empty, so the request form opens instead.
                if(result != null && result != "") {
                    screenLowScore = Intent(requireActivity(), LowScore::class.java)
                    screenLowScore.putExtra("days", result)
                    startActivity(screenLowScore)
                }else{
                    screenUpdateProfile =
                        Intent(requireActivity(), CreditRequestPre::class.java)
                    screenUpdateProfile.putExtra("userName", getApplicationUser().userName)
                    screenUpdateProfile.putExtra("token", getApplicationUser().token)
                    startActivity(screenUpdateProfile)
                }
            }

            if (v.id == cardSupport.id) {
                startActivity(Intent(requireContext(), SupportActivityA::class.java))
            }

            if (v.id == cardPromos.id) {
                val sBMessage =
                    SheetBottomError(resources.getString(R.string.k_no_promos), this, "k_no_promos")
                sBMessage.show(requireParentFragment().parentFragmentManager, "k_no_promos")
            }

            // Casting the host to ISheetBottomDelegate throws if the activity does not implement
            // it, and that exception lands in the catch below.
            if (v.id == cardCloseSession.id) {
                val sBMessage =
                    SheetBottomError(
                        resources.getString(R.string.k_close_session),
                        // The host closes the session when "Si" is pressed.
                        requireActivity() as ISheetBottomDelegate,
                        "k_close_session",
                        true,
                        "Si",
                        "No"
                    )
                sBMessage.show(requireParentFragment().parentFragmentManager, "k_close_session")
            }


        }catch(ex: Exception){
            // Failures from any branch, such as a null view or a failed cast, are shown as a
            // sheet, but requireParentFragment here can itself throw if the fragment has no
            // parent.
            val sBMessage =
                SheetBottomError(ex.message.toString() , this, "k_error_open_window")
            sBMessage.show(requireParentFragment().parentFragmentManager, "k_close_session")
        }
    }

    override fun OnScoreCredoLabGetted(blackListScore: BlackListScore?) {
        // A null score throws here, and null or empty days keep the request button on the form
        // path.
        result = blackListScore!!.dias_faltantes
    }

    override fun OnErrorScoreCredoLabGetted(message: String) {
        // result keeps its previous value, which starts empty, so the request button still opens
        // the form.
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()

    }


}
