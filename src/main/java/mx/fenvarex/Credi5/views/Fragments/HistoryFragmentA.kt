/*
 * Shows the user's credit history as a list. Once the view exists, a presenter is built and asked
 * for applicationUser's history, and it answers through the CreditView callbacks: success fills
 * the RecyclerView, failure opens an error bottom sheet. rvHistory is lateinit, so setupView must
 * run before the success callback.
 */
package mx.fenvarex.Credi5.views.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fc5.credi5.model.entitys.Credit
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.views.Activitys.Adapters.AdapterCreditHistory
import com.fc5.credi5.views.Activitys.interfaces.CreditView
import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.presenter.CreditPresenterImpl
import mx.fenvarex.Credi5.presenter.interfaces.CreditPresenter

class HistoryFragmentA : XSFragment(), CreditView, ISheetBottomDelegate {
    // Variables
    private var creditPresenter: CreditPresenter? = null

    // Vistas
    private lateinit var rvHistory: RecyclerView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new presenter and request are made each time the view is created.
        creditPresenter = CreditPresenterImpl(this, requireActivity())
        creditPresenter?.GetHistoryOfCredit(applicationUser)

    }

    override fun setupView(view: View) {
        rvHistory = view.findViewById(R.id.rcvHistory)
        rvHistory.layoutManager = LinearLayoutManager(view.context)
    }

    override fun setupListeners() {
        super.setupListeners()
    }

    //region Implementando CreditView
    override fun OnErrorGettingHistoryOfCredit(user: User?, error: String?) {
        // error!! throws on a null message; the key names both the sheet and its fragment tag.
        SheetBottomError(error!!, this, "k_show_credit_list").show(
            parentFragmentManager, "k_show_credit_list")
    }

    override fun OnHistoryOfCreditGetted(creditList: List<Credit>?) {
        // creditList!! throws on null; an empty list gives an empty list view.
        rvHistory.adapter = AdapterCreditHistory(creditList!!)
    }
    //endregion



}
