/*
 * Shows the signed-in user's cards in a list and lets the user add a card, delete one or mark one
 * as main. On creation, the screen registers the user as a client through the card presenter.
 * Whether the client was created or already existed, the callback loads the cards. Each load or
 * delete opens a progress dialog, and the matching presenter callback closes it before filling the
 * list or showing a bottom sheet. Adding a card opens another screen for a result, and a returned
 * success code triggers a fresh load.
 */
package mx.fenvarex.Credi5.views.Activitys

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fc5.credi5.Utils.appConstants
import com.fc5.credi5.model.entitys.Card
import com.fc5.credi5.model.entitys.Client
import com.fc5.credi5.presenter.CardPresenterImpl
import com.fc5.credi5.presenter.interfaces.CardPresenter
import com.fc5.credi5.views.Activitys.Adapters.AdapterCreateCard
import com.fc5.credi5.views.Activitys.Adapters.interfaces.ICardLayout
import com.fc5.credi5.views.Activitys.interfaces.CardView
import com.fc5.credi5.views.Dialogs.InProgressDelegate
import com.fc5.credi5.views.Dialogs.InProgressDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.RegisterTenderTypeCard
import mx.fenvarex.Credi5.XIntentWithExtras
import mx.fenvarex.Credi5.model.entitys.ClientFactory
import mx.fenvarex.Credi5.views.Fragments.ISheetBottomDelegate
import mx.fenvarex.Credi5.views.Fragments.SheetBottomError
import mx.fenvarex.Credi5.views.Fragments.XSAppCompactActivity

class RegisterTenderType : XSAppCompactActivity(), View.OnClickListener, CardView, ICardLayout,
    InProgressDelegate, ISheetBottomDelegate {

    /**
     * Created with the activity and reused for every load and delete, so each
     * DisplayProgressDialog call is closed by a DestroyDialog call in a presenter callback.
     */
    private val inProgressDialog = InProgressDialog()
    /**
     * Assigned in setupView, so onCreate must call setupView before the registration call below
     * reads it.
     */
    private lateinit var cardPresenter: CardPresenter
    private lateinit var toolbar: Toolbar
    private lateinit var floatingButtonCreateCard: FloatingActionButton
    private lateinit var rvCards: RecyclerView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_tender_type)
        setupView()
        setupListeners()
        // Cards are loaded only after OnClientCreated or OnClientExists answers, so the list stays
        // empty until registration completes.
        cardPresenter.RegiterNewClient(ClientFactory.MakeWithToken(this.getApplicationUser(), this.getUserToken()))
    }

    override fun OnClientCreated(client: Client?) {
        GetCards()
    }

    override fun OnClientExists(client: Client?) {
        GetCards()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only resultCode is checked, not requestCode, so any screen started from here that
        // returns this code reloads the list.
        if (resultCode == appConstants.K_CARD_ADDED_SUCCESS) {
            GetCards()
        } else if (resultCode == appConstants.K_CARD_WITH_ERROR) {
        }
        super.onActivityResult(requestCode, resultCode, data)

    }

    override fun setupView() {
        cardPresenter = CardPresenterImpl(this, this)
        toolbar = findViewById(R.id.toolbar_cards)
        floatingButtonCreateCard = findViewById(R.id.addNewCard)
        rvCards = findViewById(R.id.rvCardsNew)
        rvCards.layoutManager = LinearLayoutManager(this)
        this.setSupportActionBar(toolbar)
    }

    private fun GetCards() {
        // Unlike the delete flow, no progress delegate is passed here (null), and the last
        // argument is 0 in both calls.
        inProgressDialog.DisplayProgressDialog(this, "Espere un momento", "Obteniendo información", null, 0)
        // A fresh client object is built from the current user and token on every request rather
        // than kept in a field.
        cardPresenter.GetListOfCardsForUser(ClientFactory.MakeWithToken(this.getApplicationUser(), this.getUserToken()))
    }

    override fun setupListeners() {
        floatingButtonCreateCard.setOnClickListener(this)
    }

    override fun OnCardsGetted(cards: List<Card>?) {
        inProgressDialog.DestroyDialog(this)
        // A new adapter replaces the old one on each load, and this activity is passed as the
        // ICardLayout that receives the delete and main-card clicks.
        val adapterCards = AdapterCreateCard(cards as List<Card>, this)
        rvCards.adapter = adapterCards
    }

    override fun OnErrorGettingCard(error: String?) {
        inProgressDialog.DestroyDialog(this)
        // The same string serves as the sheet's own key and as its fragment tag.
        SheetBottomError(error!!, this, "k_deleted_error_card").show(supportFragmentManager, "k_deleted_error_card")
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.action_bar_menu_cards, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // finish closes the screen, but the item is still passed to the superclass handler, whose
        // result is returned.
        if (id == R.id.exit_menu_card) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Views whose id differs from the button's id fall through and do nothing.
            floatingButtonCreateCard.id -> {
                val intentRegisterCard = (XIntentWithExtras(this, RegisterTenderTypeCard::class.java))
                intentRegisterCard.putExtra("userName", this.getApplicationUser().userName)
                intentRegisterCard.putExtra("token", this.getApplicationUser().token)
                intentRegisterCard.putExtra(
                    "cardCustomer",
                    this.getApplicationUser().UserIDProvider
                )
                // For a result, so the list is loaded again when a card was added.
                startActivityForResult(intentRegisterCard, appConstants.K_CARD_ADDED_SUCCESS)
            }
        }
    }

    /**
     * Closes the progress dialog opened by OnClickedCardDelete, confirms in a bottom sheet, then
     * reloads, which opens a new progress dialog.
     */
    override fun OnCardDeleted(card: Card?) {
        inProgressDialog.DestroyDialog(this)

        SheetBottomError("Tarjeta eliminada correctamente", this, "k_delete_card").show(
            supportFragmentManager,
            "k_deleted_card"
        )
        GetCards()

    }

    override fun OnClickedCardDelete(card: Card) {
        // Unlike GetCards, this activity is passed as the dialog's InProgressDelegate.
        inProgressDialog.DisplayProgressDialog(
            this,
            "Espere un momento",
            resources.getString(R.string.k_delete_card_message),
            this,
            0
        )
        cardPresenter.DeleteCardForUser(ClientFactory.MakeWithToken(this.getApplicationUser(), this.getUserToken()), card)
    }

    override fun OnClickedMainCard(card: Card) {
        // No progress dialog is opened for this request, unlike the load and delete requests.
        cardPresenter.RegisterPrincipalCard(ClientFactory.MakeWithToken(this.getApplicationUser(), this.getUserToken()), card)
    }

    override fun timeoutExpired(message: String, timeout: Int) {
        TODO("Not yet implemented")
    }

}
