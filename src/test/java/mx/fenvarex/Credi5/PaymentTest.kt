/*
 * Exercises the card wallet and the ways of paying a credit. It covers adding, refusing,
 * reordering and deleting cards in RegisterTenderType, paying from the pending screen after the
 * password, and the SelectPaymentType options for transfer, store and card. extras seeds the user
 * and writes its token both to preferences and to the intent. pendingCredit adds one card and a
 * disbursed credit, so CreditRequestPre opens in its pending state. Results are checked in the
 * server's store, in the sheets shown and in the activity that ends up in front.
 */
package mx.fenvarex.Credi5

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fc5.credi5.views.Activitys.PaymentStore
import com.fc5.credi5.views.Components.C5UIEditTextPassword2
import com.google.gson.JsonObject
import host.Phone
import host.accept
import host.addUser
import host.message
import host.sheet
import mx.fenvarex.Credi5.views.Activitys.CreateRequestActivity
import mx.fenvarex.Credi5.views.Activitys.CreditRequestPre
import mx.fenvarex.Credi5.views.Activitys.PaymentSuccess
import mx.fenvarex.Credi5.views.Activitys.PaymentWithTransfer
import mx.fenvarex.Credi5.views.Activitys.RegisterTenderType
import mx.fenvarex.Credi5.views.Activitys.SelectPaymentType
import mx.fenvarex.Credi5.views.Components.C5UIEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

/** The card wallet, paying a credit by card, by transfer and in store. */
@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    private val server = Phone.startServer()
    private val phone = Phone()

    private fun extras(type: Class<*>, phoneNumber: String, veridocState: Int = 1): Intent {
        val user = server.store.users[phoneNumber] ?: server.addUser(phoneNumber, veridocState = veridocState)
        // The same token is written under apptoken and under token as well as into the intent
        // extra, so screens that read either preference find it.
        phone.context.getSharedPreferences("apptoken", Context.MODE_PRIVATE).edit().putString("apptoken", server.store.tokenFor(user)).commit()
        phone.context.getSharedPreferences("token", Context.MODE_PRIVATE).edit().putString("token", server.store.tokenFor(user)).commit()
        return Intent(phone.context, type).putExtra("userName", phoneNumber).putExtra("token", server.store.tokenFor(user))
            .putExtra("fullname", "Ana López").putExtra("cardCustomer", "cus$phoneNumber").putExtra("pwdaux", "Secreta123")
    }

    private fun click(id: Int) { phone.current.findViewById<View>(id).performClick(); phone.settle() }

    /**
     * Measures and lays out the list on a tall area so that its rows exist and getChildAt can
     * reach them.
     */
    private fun cards(id: Int): RecyclerView =
        phone.current.findViewById<RecyclerView>(id).apply { measure(0, 0); layout(0, 0, 320, 3000) }

    private fun addCard(number: String, holder: String, expiry: String, cvv: String) {
        // Opens the card form; the preview TextViews must mirror the number and holder as they are
        // typed.
        click(R.id.addNewCard)
        val form = phone.current
        form.findViewById<EditText>(R.id.cardNumberText).setText(number)
        form.findViewById<EditText>(R.id.cardHolder).setText(holder)
        form.findViewById<EditText>(R.id.cardExpdate).setText(expiry)
        form.findViewById<EditText>(R.id.cardCvvText).setText(cvv)
        assertEquals(number, form.findViewById<TextView>(R.id.cardNumber).text.toString())
        assertEquals(holder, form.findViewById<TextView>(R.id.cardPropietary).text.toString())
        click(R.id.AddCardButton)
    }

    @Test
    fun theWalletRefusesABadCardAddsTwoAndDeletesOne() {
        val wallet = phone.launch(RegisterTenderType::class.java, extras(RegisterTenderType::class.java, "5580000001"))
        click(R.id.addNewCard)
        val date = phone.current.findViewById<EditText>(R.id.cardExpdate)
        // Typing 1 and then 2 adds a slash after the month, giving 12/; deleting that slash leaves
        // 12.
        date.setText("1")
        date.append("2")
        assertEquals("12/", date.text.toString())
        date.text.delete(2, 3)
        assertEquals("12", date.text.toString())
        phone.current.finish()
        phone.settle()
        // This number is expected to be refused with the k_add_card_with_err sheet.
        addCard("4111111111111112", "ANA LOPEZ", "12/30", "123")
        val form = phone.current as RegisterTenderTypeCard
        assertEquals("Ocurrio un error al registrar tarjeta.", form.sheet("k_add_card_with_err")!!.message())
        form.sheet("k_add_card_with_err")!!.accept()
        phone.settle()

        // Two valid cards are added, each confirmed with k_success_add_card, after which the
        // wallet is in front with both.
        addCard("4111111111111111", "ANA LOPEZ", "12/30", "123")
        (phone.current as RegisterTenderTypeCard).sheet("k_success_add_card")!!.accept()
        phone.settle()
        addCard("5555555555554444", "ANA LOPEZ", "08/29", "456")
        (phone.current as RegisterTenderTypeCard).sheet("k_success_add_card")!!.accept()
        phone.settle()
        assertTrue(phone.current is RegisterTenderType)
        assertEquals(2, server.store.cards["5580000001"]!!.size)
        // The second stored card carries the bank name asserted here.
        assertEquals("SANTANDER", server.store.cards["5580000001"]!![1].get("bank_name").asString)
        assertEquals(2, cards(R.id.rvCardsNew).adapter!!.itemCount)

        // Making the second row principal moves that card to index 0 of the stored list, and a
        // reload shows its masked number first.
        cards(R.id.rvCardsNew).getChildAt(1).findViewById<View>(R.id.principalCard).performClick()
        phone.settle()
        assertEquals("SANTANDER", server.store.cards["5580000001"]!![0].get("bank_name").asString)
        val reloaded = phone.launch(RegisterTenderType::class.java, wallet.intent)
        assertEquals("555555XXXXXX4444", cards(R.id.rvCardsNew).getChildAt(0).findViewById<TextView>(R.id.cardNumber).text.toString())

        // Deleting the first row removes the card from the store and from the list, and shows
        // k_deleted_card on the reloaded wallet.
        cards(R.id.rvCardsNew).getChildAt(0).findViewById<View>(R.id.deleteCard).performClick()
        phone.settle()
        assertEquals(1, server.store.cards["5580000001"]!!.size)
        assertEquals(1, cards(R.id.rvCardsNew).adapter!!.itemCount)
        assertTrue(reloaded.sheet("k_deleted_card") != null)
    }

    /** A disbursed credit of 1500 over 61 days, and CreditRequestPre as the login opens it for it. */
    private fun pendingCredit(phoneNumber: String): CreditRequestPre {
        // Seeds one card with id, holder, customer and expiry so that the payment lists have a row
        // to pick.
        val user = server.addUser(phoneNumber, veridocState = 1)
        server.store.cards[phoneNumber] = mutableListOf(JsonObject().apply {
            addProperty("id", "card1"); addProperty("card_number", "411111XXXXXX1111"); addProperty("holder_name", "ANA LOPEZ")
            addProperty("customer_id", "cus$phoneNumber"); addProperty("bank_name", "BBVA"); addProperty("expiration_month", "12"); addProperty("expiration_year", "30")
        })
        // The credit is 1500 over 61 days with current_amount 3330; the pay-by-card test expects a
        // payment of exactly 3330.
        val credit = server.credits.open(user, JsonObject().apply { addProperty("amount", 1500.0); addProperty("days", 61); addProperty("current_amount", 3330.0); addProperty("status", "D") })
        // The start and end dates are the first ten characters of the credit's stored start_date
        // and end_date, placed after their labels.
        val intent = extras(CreditRequestPre::class.java, phoneNumber).putExtra("amount", "1500.0").putExtra("current_amount", "$3330.0.00")
            .putExtra("startdate", "Solicitado: " + credit.get("start_date").asString.take(10)).putExtra("enddate", "Fecha limite de pago: " + credit.get("end_date").asString.take(10))
        return phone.launch(CreditRequestPre::class.java, intent)
    }

    /** The pay button of the pending screen, and the password typed in its sheet. */
    private fun authorize(pre: CreditRequestPre, password: String) {
        click(R.id.buttonPayPending)
        // The password sheet is found by its fragment tag; its continue button checks the typed
        // password.
        val auth = pre.supportFragmentManager.findFragmentByTag("test")!!
        auth.requireView().findViewById<C5UIEditTextPassword2>(R.id.passwordAuth).getText().setText(password)
        auth.requireView().findViewById<View>(R.id.btnContinueOperationAuth).performClick()
        phone.settle()
    }

    @Test
    fun aCreditIsPaidByCardAfterThePassword() {
        val pre = pendingCredit("5580000002")
        // A wrong password shows k_capture_password_auth and does not move on.
        authorize(pre, "otra")
        assertEquals(pre.getString(R.string.k_capture_password_auth), pre.sheet("k_capture_password_auth")!!.message())

        authorize(pre, "Secreta123")
        // After the right password, the card-selection sheet is tagged testing; paying with its
        // first row marks the credit P and records a payment of 3330.
        val select = pre.supportFragmentManager.findFragmentByTag("testing")!!
        val list = select.requireView().findViewById<RecyclerView>(R.id.rvCardsSelect).apply { measure(0, 0); layout(0, 0, 320, 2000) }
        list.getChildAt(0).findViewById<View>(R.id.payWithCardSelected).performClick()
        phone.settle()
        val credit = server.store.credits["5580000002"]!!.single()
        assertEquals("P", credit.get("status").asString)
        assertEquals(3330.0, server.store.payments.last().get("amount").asDouble, 0.0)
        // Accepting k_payment_success returns to CreateRequestActivity.
        pre.sheet("k_payment_success")!!.accept()
        phone.settle()
        assertTrue(phone.current is CreateRequestActivity)
    }

    @Test
    fun withoutCardsThePayButtonAsksForOneAndClosesItsWait() {
        val pre = pendingCredit("5580000004")
        // The cards are cleared after launch, so the missing card shows up only when paying.
        server.store.cards["5580000004"]!!.clear()
        authorize(pre, "Secreta123")
        assertEquals(pre.getString(R.string.k_add_card), pre.sheet("k_add_card")!!.message())
        // The latest alert dialog, the wait, must no longer be showing once the card sheet
        // appears.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }

    @Test
    fun backWithoutAStoreReferenceStillLeavesForThePendingScreen() {
        // credit_id 99 has no credit for this user, so the store screen has no reference; pressing
        // back must still finish it.
        val intent = extras(PaymentStore::class.java, "5580000005").putExtra("credit_id", "99").putExtra("amount", 100.0)
        val store = phone.launch(PaymentStore::class.java, intent)
        store.findViewById<View>(R.id.backPayment).performClick()
        phone.settle()
        assertTrue(store.isFinishing)
    }

    @Test
    fun payWithOffersTheTransferAccountTheStoreReferenceAndACardThatSettlesTheCredit() {
        pendingCredit("5580000003")
        click(R.id.card_paywith)
        assertTrue(phone.current is SelectPaymentType)
        click(R.id.pay_with_spei)
        assertTrue(phone.current is PaymentWithTransfer)
        // The transfer account shown must be 18 characters long and begin with the prefix asserted
        // below.
        val clabe = phone.current.findViewById<C5UIEditText>(R.id.textBankTransfer).getText().text.toString()
        assertEquals(18, clabe.length)
        assertTrue(clabe.startsWith("646180"))
        phone.current.finish()
        phone.settle()

        click(R.id.pay_in_store)
        val store = phone.current as PaymentStore
        assertTrue(store.findViewById<TextView>(R.id.textReference).text.startsWith("C5"))
        // The store commission on 3330 is expected to be 83.25, which is 2.5 %, for a total of
        // 3330 + 83.25 = 3413.25, with eight stores listed.
        assertEquals("Comisión: $83.25", store.findViewById<TextView>(R.id.amountComision).text.toString())
        assertEquals("$3413.25", store.findViewById<TextView>(R.id.textBodyAmount).text.toString())
        assertEquals(8, store.findViewById<RecyclerView>(R.id.rvStores).adapter!!.itemCount)
        store.finish()
        phone.settle()

        click(R.id.pay_with_card)
        // Paying with the first listed card settles the credit to status P and ends on
        // PaymentSuccess.
        cards(R.id.rvListOfCards).getChildAt(0).findViewById<View>(R.id.payWithCardSelected).performClick()
        phone.settle()
        assertEquals("P", server.store.credits["5580000003"]!!.single().get("status").asString)
        assertTrue(phone.current is PaymentSuccess)
    }
}
