/*
 * Shows the profile screen: the user's full name, a stored selfie and a menu of actions. The rows
 * from getRows are handed to AdapterItemprofile with this activity as click listener, and
 * onItemClick picks an action by matching the clicked view's text. The selfie is read through a
 * SharedPreferencesManager that reports back to this activity, as its IPreferencesManager, through
 * OnGettedFromPreferences or OnNotFound.
 */
package mx.fenvarex.Credi5.views.Activitys

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fc5.credi5.model.entitys.ItemRow
import com.fc5.credi5.views.Activitys.Adapters.AdapterItemprofile
import com.fc5.credi5.views.Activitys.PrivacyPolicyActivity

import java.util.Base64

import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.model.Repository.Local.IPreferencesManager
import mx.fenvarex.Credi5.model.Repository.Local.SharedPreferencesManager
import mx.fenvarex.Credi5.views.Fragments.ISheetBottomDelegate
import mx.fenvarex.Credi5.views.Fragments.SheetBottomError
import mx.fenvarex.Credi5.views.Fragments.XSAppCompactActivity

class ProfileActivityA : XSAppCompactActivity(), AdapterView.OnItemClickListener, ISheetBottomDelegate, IPreferencesManager<String> {
    private lateinit var rvProfile:RecyclerView
    private lateinit var textUsername:TextView
    private lateinit var imgProfile:ImageButton
    private lateinit var sharedPreferencesManager:SharedPreferencesManager<String>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_activity)
        setupView()
    }

    override fun setupView() {
        rvProfile = findViewById(R.id.rvProfile)
        textUsername = findViewById(R.id.userName)
        imgProfile = findViewById(R.id.imageProfile)
        rvProfile.layoutManager = LinearLayoutManager(this.applicationContext)
        rvProfile.adapter = AdapterItemprofile(getRows(), this)
        textUsername.text = getApplicationUser().fullname.toString()
        sharedPreferencesManager = SharedPreferencesManager(this, this)
        // The key is the enum constant's name, and both callbacks check for it with contains.
        sharedPreferencesManager.GetPreference(Preferences.TakeImageSelfie.name)
    }

    /**
     * Icons are passed as drawable resource ids turned into strings. The labels do more than
     * display: onItemClick picks an action by substrings of them, so renaming a row here also
     * changes which branch it triggers.
     */
    fun getRows():List<ItemRow> {
        var listRow:MutableList<ItemRow> = ArrayList<ItemRow>()
        listRow.add(ItemRow(R.drawable.cardwallet.toString(), "Billetera"))
        listRow.add(ItemRow(R.drawable.idfront.toString(), "Identificaciónes"))
        listRow.add(ItemRow(R.drawable.ic_outline_privacy_tip_24.toString(), "Politica de privacidad"))
        listRow.add(ItemRow(R.drawable.ic_baseline_question_answer_24.toString(), "Terminos y condiciones"))
        listRow.add(ItemRow(R.drawable.ic_baseline_person_24.toString(), "Información Personal"))
        listRow.add(ItemRow(R.drawable.ic_outline_chat_bubble_outline_24.toString(), "Soporte"))
        listRow.add(ItemRow(R.drawable.logout.toString(), "Cerrar Sesión"))
        return listRow
    }

    /**
     * Each test is a separate if, not else-if, so a label containing several of the substrings
     * would run every matching action. With the labels from getRows each row matches exactly one;
     * for example, Politica de privacidad matches only privacidad.
     */
    override fun onItemClick(parent: AdapterView<*>?, selectedItem: View?, position: Int, id: Long) {
        try {
            // The cast throws if the clicked view is null or is not a TextView. Once it succeeds,
            // Kotlin's smart cast lets the later tests use selectedItem.text directly.
            if ((selectedItem as TextView).text.toString().contains("Billetera")) {
                val intent = Intent(this, RegisterTenderType::class.java)
                intent.putExtra("userName",getApplicationUser().userName)
                intent.putExtra("token",getApplicationUser().token)
                // RegisterTenderType receives the user's name, token and provider id, the last one
                // under the key cardCustomer.
                intent.putExtra("cardCustomer",getApplicationUser().UserIDProvider)
                startActivity(intent)
            }
            if (selectedItem.text.toString().contains("Identificaciónes")) {
                // This row opens a bottom sheet with the k_photos_not_required text instead of a
                // new screen, with this activity as the sheet's delegate.
                val sheetBottomPaymentError = SheetBottomError(this.resources.getString(R.string.k_photos_not_required ), this, "k_photos_not_required")
                sheetBottomPaymentError.show(supportFragmentManager, "k_photos_not_required")
            }
            if (selectedItem.text.toString().contains("privacidad")) {
                startActivity(Intent(this, PrivacyPolicyActivity::class.java))
            }
            if (selectedItem.text.toString().contains("condiciones")) {
                startActivity(Intent(this, TermsConditionsActivity::class.java))
            }
            if (selectedItem.text.toString().contains("Personal")) {
                val sheetBottomPaymentError = SheetBottomError(this.resources.getString(R.string.k_update_identity_not_required ), this, "k_update_identity_not_required")
                sheetBottomPaymentError.show(supportFragmentManager, "k_update_identity_not_required")
            }
            if (selectedItem.text.toString().contains("Soporte")) {
                val intent = Intent(this, SupportActivityA::class.java)
                intent.putExtra("userName",getApplicationUser()?.userName.toString())
                intent.putExtra("fullname",getApplicationUser()?.fullname.toString())
                startActivity(intent)
            }
            if (selectedItem.text.toString().contains("Sesión")) {
                startActivity(Intent(this, LoginActivityA::class.java))
                // Finishing takes the profile screen off the back stack, so going back from the
                // login screen does not return to it.
                finish()
            }
        }
        catch (e:Exception){
            // Any exception from the branches above, a failed cast included, is shown to the user
            // in an error sheet with its message.
            val sheetBottomPaymentError = SheetBottomError(e.message.toString(), this, "k_error_open_window")
            sheetBottomPaymentError.show(supportFragmentManager, "k_error_open_window")
        }

    }

    override fun onClickedOk(identifier: String)
    {
    }

    override fun OnNotFound(withKey: String) {
        if(withKey.contains(Preferences.TakeImageSelfie.name)){
            // INVISIBLE rather than GONE, so the layout keeps the image's space when no selfie is
            // stored.
            imgProfile.visibility = View.INVISIBLE
        }


    }

    override fun OnGettedFromPreferences(value: String, withKey: String)
    {
        if(withKey.contains(Preferences.TakeImageSelfie.name)) {
            // The stored value is Base64 text of the image bytes, decoded back to bytes before
            // BitmapFactory builds the bitmap.
            val imageDecoded = Base64.getDecoder().decode(value)
            val bitmapResult = BitmapFactory.decodeByteArray(
                imageDecoded,
                0,
                imageDecoded.size
            )
            // decodeByteArray returns null when the bytes are not an image format it supports, and
            // that leaves the button showing no image.
            imgProfile.setImageBitmap(bitmapResult)

        }
    }
}
