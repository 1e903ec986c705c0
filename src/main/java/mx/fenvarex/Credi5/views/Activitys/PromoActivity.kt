/*
 * Shows a credit promotion screen with a list of credit details and a button that leads to the
 * credit request form. setupView decodes the stored token into a User, binds a CreditPresenterImpl
 * to this activity as its view, and gives the RecyclerView a vertical layout manager. The view
 * methods that issue requests pass their arguments straight to the presenter, and OnDetailGetted
 * fills the list with the results. The button hands the token to CreateRequestActivity and closes
 * this screen.
 */
package mx.fenvarex.Credi5.views.Activitys

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fc5.credi5.Utils.appPreferences
import com.fc5.credi5.Utils.appUtils
import com.fc5.credi5.model.entitys.Credit
import com.fc5.credi5.model.entitys.CreditWrapper
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.views.Activitys.Adapters.AdapterCreditTax
import com.fc5.credi5.views.Activitys.interfaces.CreditView

import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.presenter.CreditPresenterImpl
import mx.fenvarex.Credi5.presenter.interfaces.CreditPresenter

class PromoActivity : AppCompatActivity(), View.OnClickListener, CreditView {


    private var btnEndCredit: LinearLayout? = null
    /**
     * Null until setupView assigns it, and each forwarding method dereferences it with !!, so
     * calling one of them before onCreate throws a NullPointerException.
     */
    private var creditPresenter: CreditPresenter? = null
    private var rvCreditDetails: RecyclerView? = null
    /**
     * Assigned at the end of setupView and read in onClick, which cannot run first because the
     * click listener is attached on the main thread inside setupView.
     */
    private lateinit var user: User

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_promo)
        setupView()
    }

    fun setupView(){
        // The !! throws if extractToken returns null for the stored value.
        val user = appUtils.extractToken(appPreferences(applicationContext,"token").getValue("token"))!!
        // The raw stored token, as the home screen adds the "Bearer " prefix itself.
        user.token = appPreferences(applicationContext,"token").getValue("token").orEmpty()
        rvCreditDetails = findViewById(R.id.rvTableView)
        creditPresenter = CreditPresenterImpl(this)
        val linearLayoutManager = LinearLayoutManager(this)
        rvCreditDetails!!.layoutManager = linearLayoutManager

        btnEndCredit = findViewById(R.id.btnEndRequestCredit)

        btnEndCredit!!.setOnClickListener(this)
        // Both extras are required; their values are not used here
        val bundle = intent.extras
        // getInt returns 0 for a missing key, so only a missing extras bundle makes the !! throw.
        val amount = bundle?.getInt("amount")!!
        val days = bundle?.getInt("days")!!

        this.user = user
    }

    override fun GetDetailsForCredit(user: User?, credit: Credit?) {
        // Both arguments are asserted non-null here, so a null user or credit throws in this
        // activity before the presenter receives it.
        creditPresenter!!.GetDetailsForCredit(user!!,credit!!)
    }

    override fun OnDetailGetted(lstCredit: List<Credit>) {
        // A new adapter is built for each result, so the table shows only the latest list, and an
        // empty list clears it.
        rvCreditDetails!!.adapter = AdapterCreditTax(lstCredit)
    }

    /**
     * This callback and the other empty ones below make no change to the screen.
     */
    override fun OnErrorDisplayCredit(error: String?) {

    }

    override fun GetMaxAmountForClient(user: User?) {
        creditPresenter!!.GetMaxAmountForClient(user!!)
    }

    override fun OnMaxAmountGetted(lstAmount: CreditWrapper?) {

    }

    override fun OnErrorGettingMaxAmount(user: User?, message: String?) {

    }

    override fun RequestCredit(user: User?, credit: Credit?) {
        creditPresenter!!.RequestCredit(user!!,credit!!)
    }

    override fun OnDisplayRequestCredit(list: List<Credit>?) {

    }

    override fun GetHistoryOfCredit(user: User?) {
        creditPresenter!!.GetHistoryOfCredit(user!!)
    }

    override fun OnHistoryOfCreditGetted(list: List<Credit>?) {

    }

    override fun OnErrorGettingHistoryOfCredit(user: User?, message: String?) {

    }

    override fun addValueAmount() {

    }

    override fun subValueAmount() {

    }

    override fun addValueDay() {

    }

    override fun subValueDay() {

    }

    override fun getValueAmount(value: Int) {

    }

    override fun getValueDay(value: Int) {

    }

    override fun RegisterClientSFC(user: User?, token: String?) {
        creditPresenter!!.RegisterClientSFC(user!!,token!!)
    }

    override fun OnRegisterClientSFCSucces(user: User?) {

    }

    override fun OnErrorRegisterClientSFC(message: String?) {

    }

    override fun GetCreditPend(user: User?) {
       creditPresenter!!.GetCreditPend(user!!)
    }

    override fun OnCreditInfoGetted(credit: Credit?) {

    }

    override fun OnCreditInfoGettedList(list: List<Credit>?) {

    }

    override fun UpdateCreditStatus(user: User?, credit: Credit?) {
        creditPresenter!!.UpdateCreditStatus(user!!,credit!!)
    }

    override fun OnCreditUpdated(credit: Credit?) {

    }

    /**
     * The clicked view is ignored, and finish() removes this screen so Back from the request form
     * does not return here.
     */
    override fun onClick(p0: View?) {
        val intent = Intent(this,CreateRequestActivity::class.java)
        intent.putExtra("token",user.token)
        startActivity(intent)
        finish()
    }
}
