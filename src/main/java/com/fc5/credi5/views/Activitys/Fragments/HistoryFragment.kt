/*
 * Shows the signed-in user's credit history in a vertical list and acts as the view for a credit
 * presenter. When the view is created, it rebuilds the user from the token saved in preferences,
 * creates the presenter bound to this fragment and asks for the history straight away. The rest of
 * the view contract is answered here: history request errors appear as a long toast, and other
 * callbacks arrive through the overridden methods.
 */
package com.fc5.credi5.views.Activitys.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fc5.credi5.Utils.appPreferences
import com.fc5.credi5.Utils.appUtils
import com.fc5.credi5.model.entitys.Credit
import com.fc5.credi5.model.entitys.CreditWrapper
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.views.Activitys.interfaces.CreditView
import com.fc5.credi5.views.Dialogs.InProgressDialog

import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.presenter.CreditPresenterImpl
import mx.fenvarex.Credi5.presenter.interfaces.CreditPresenter
import mx.fenvarex.Credi5.views.Dialogs.MessageDialog

class HistoryFragment : Fragment(), CreditView {

    /**
     * Set only in onViewCreated, so every request method must run after the view exists or it
     * throws an uninitialized-property error.
     */
    private lateinit var user: User
    private var rvHistory: RecyclerView? = null
    private lateinit var creditPresenter: CreditPresenter
    private var lstCredit: List<Credit>? = null
    private var textComment: TextView? = null


    private var messageDialog: MessageDialog? = null
    private var inProgressDialog:InProgressDialog? = null

    override fun OnHistoryOfCreditGetted(list: List<Credit>?) {
        TODO("Not yet implemented")
    }

    override fun OnErrorGettingHistoryOfCredit(user: User?, error:String?) {
        // requireContext throws if the fragment is no longer attached when the error arrives.
        Toast.makeText(requireContext(), error, Toast.LENGTH_LONG).show()
    }

    override fun UpdateCreditStatus(user: User?, credit: Credit?) {
        TODO("Not yet implemented")
    }

    override fun GetCreditPend(user: User?) {
        TODO("Not yet implemented")
    }

    override fun OnDisplayRequestCredit(listAll: List<Credit>?) {
        TODO("Not yet implemented")
    }

    override fun OnErrorDisplayCredit(error: String?) {
        TODO("Not yet implemented")
    }



    override fun OnCreditUpdated(credit: Credit?) {
        TODO("Not yet implemented")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The user is decoded from the raw stored token, then given the same token with the Bearer
        // authorization scheme prefix for requests.
        user = appUtils.extractToken(appPreferences(view.context, "token").getValue("token"))
        user.token = "Bearer " + appPreferences(view.context, "token").getValue("token")
        // The presenter must exist before GetHistoryOfCredit runs below, since that call goes
        // straight to it.
        creditPresenter = CreditPresenterImpl(this)
        // Both views are looked up in the inflated fragment_history layout; the forced unwraps
        // below throw if rcvHistory is missing from it.
        rvHistory = view.findViewById(R.id.rcvHistory)
        textComment = view.findViewById(R.id.textHistory)
        // The layout manager is set before any data arrives, so the list can lay out items as soon
        // as an adapter is given.
        rvHistory!!.layoutManager = LinearLayoutManager(view.context)
        // user is a non-null lateinit value set just above, so this block always runs once with
        // it.
        user.let { GetHistoryOfCredit(it) }
        super.onViewCreated(view, savedInstanceState)
    }


    // The history is always requested for the stored user, not the argument
    override fun GetHistoryOfCredit(user: User?) {
        // Passes the request to the presenter created in onViewCreated.
        creditPresenter.GetHistoryOfCredit(this.user)
    }


    override fun OnCreditInfoGetted(credit: Credit?) {
        TODO("Not yet implemented")
    }

    override fun RequestCredit(user: User?, credit: Credit?) {
        TODO("Not yet implemented")
    }

    override fun GetMaxAmountForClient(user: User?) {
        TODO("Not yet implemented")
    }

    override fun GetDetailsForCredit(user: User?, credit: Credit?) {
        TODO("Not yet implemented")
    }

    override fun OnMaxAmountGetted(creditWrapper: CreditWrapper?) {
        TODO("Not yet implemented")
    }

    override fun OnDetailGetted(list: List<Credit>) {
        TODO("Not yet implemented")
    }

    override fun OnErrorGettingMaxAmount(user: User?, error: String?) {
        TODO("Not yet implemented")
    }

    override fun OnErrorRegisterClientSFC(msg: String?) {
        TODO("Not yet implemented")
    }

    override fun OnRegisterClientSFCSucces(user: User?) {
        TODO("Not yet implemented")
    }

    override fun RegisterClientSFC(user: User?, token: String?) {
        TODO("Not yet implemented")
    }

    override fun OnCreditInfoGettedList(credit: List<Credit>?) {
        TODO("Not yet implemented")
    }

    override fun getValueDay(value: Int) {
        TODO("Not yet implemented")
    }

    override fun addValueDay() {
        TODO("Not yet implemented")
    }

    override fun subValueDay() {
        TODO("Not yet implemented")
    }

    override fun getValueAmount(value: Int) {
        TODO("Not yet implemented")
    }

    override fun addValueAmount() {
        TODO("Not yet implemented")
    }

    override fun subValueAmount() {
        TODO("Not yet implemented")
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_history, container, false)
    }
}
