/*
 * Shows the user's profile: a fixed menu list, the user's full name and a profile picture read
 * from shared preferences. setupView fills the list and passes this fragment to the adapter as
 * click listener, so every tap comes back to onItemClick. onItemClick matches the tapped row's
 * text against substrings and either opens an activity or shows a SheetBottomError sheet. The
 * picture arrives through the IPreferencesManager callbacks: OnGettedFromPreferences decodes
 * Base64 text into a bitmap, and OnNotFound hides the image button.
 */
package mx.fenvarex.Credi5.views.Fragments

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import mx.fenvarex.Credi5.views.Activitys.LoginActivityA
import mx.fenvarex.Credi5.views.Activitys.RegisterTenderType
import mx.fenvarex.Credi5.views.Activitys.SupportActivityA
import mx.fenvarex.Credi5.views.Activitys.TermsConditionsActivity
import mx.fenvarex.Credi5.views.Activitys.UpdateInterbankKeyActivity

/**
 * ISheetBottomDelegate lets this fragment be handed to SheetBottomError.
 * IPreferencesManager<String> lets SharedPreferencesManager report lookup results back to it.
 */
class ProfileFragmentA : XSFragment(), AdapterView.OnItemClickListener, ISheetBottomDelegate,
    IPreferencesManager<String>{

    private lateinit var rvProfile: RecyclerView
    private lateinit var textUsername: TextView
    private lateinit var imgProfile: ImageButton
    /**
     * Created in setupView with this fragment as the receiver of its results.
     */
    private lateinit var sharedPreferencesManager : SharedPreferencesManager<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    /**
     * imgProfile must be bound before GetPreference runs, because both preference callbacks write
     * to it.
     */
    override fun setupView(view: View) {
        rvProfile = view.findViewById(R.id.rvProfile)
        textUsername = view.findViewById(R.id.userName)
        imgProfile = view.findViewById(R.id.imageProfile)

        rvProfile.layoutManager = LinearLayoutManager(view.context)

        val data = getRows()
        // The adapter receives this fragment as its OnItemClickListener, so row taps reach
        // onItemClick.
        rvProfile.adapter = AdapterItemprofile(data,this)
        textUsername.text = applicationUser.fullname.toString()

        sharedPreferencesManager = SharedPreferencesManager(requireContext(), this)
        // The stored selfie under "TakeImageSelfie" is reported back through
        // OnGettedFromPreferences, or through OnNotFound when it is missing.
        sharedPreferencesManager.GetPreference("TakeImageSelfie")
    }

    /**
     * The titles here are the text onItemClick searches. Renaming a title means updating the
     * matching substring check, or the row stops doing anything.
     */
    fun getRows(): List<ItemRow> {
        // First argument is the drawable resource id of the row icon, as text
        return listOf(
            ItemRow("2131230866","Billetera"),
            ItemRow("2131230936","Actualizar CLABE interbancaria"),
            ItemRow("2131230877","Identificaciones"),
            ItemRow("2131230912","Política de privacidad"),
            ItemRow("2131230896","Términos y condiciones"),
            ItemRow("2131230910","Información personal"),
            ItemRow("2131230917","Soporte"),
            ItemRow("2131230869","Cerrar sesión")
        )
    }

    /**
     * The checks are separate ifs, not else-if, so a title containing two keys would trigger both
     * actions. A null or non-TextView view makes the cast throw. That error, and any other, is
     * shown in a bottom sheet.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        try {
            if((view as TextView).text.toString().contains("Billetera")) {

                val intent = Intent(requireContext(), RegisterTenderType::class.java)
                // The wallet screen gets the user name, token and UserIDProvider, the last one
                // under the key "cardCustomer".
                intent.putExtra("userName", applicationUser.userName)
                intent.putExtra("token", applicationUser.token)
                intent.putExtra("cardCustomer", applicationUser.UserIDProvider)
                startActivity(intent)
            }

            // Matches "Actualizar CLABE interbancaria" and forwards the same three extras as the
            // wallet row.
            if((view as TextView).text.toString().contains("interbancaria")) {

                val intent = Intent(requireContext(), UpdateInterbankKeyActivity::class.java)
                intent.putExtra("userName", applicationUser.userName)
                intent.putExtra("token", applicationUser.token)
                intent.putExtra("cardCustomer", applicationUser.UserIDProvider)
                startActivity(intent)
            }

            if((view as TextView).text.toString().contains("Identificaciones")) {
                // Shows a message sheet instead of opening a screen. The identifier string is also
                // used as the fragment tag.
                val dialogD = SheetBottomError(
                    resources.getString(R.string.k_photos_not_required),
                    this,
                    "k_photos_not_required"
                )
                dialogD.show(parentFragmentManager, "k_photos_not_required")
            }

            if((view as TextView).text.toString().contains("privacidad")) {
                startActivity(Intent(requireContext(), PrivacyPolicyActivity::class.java))
            }

            if((view as TextView).text.toString().contains("condiciones")) {
                startActivity(Intent(requireContext(), TermsConditionsActivity::class.java))
            }

            // Matches "Información personal", which also shows a message sheet rather than a
            // screen.
            if((view as TextView).text.toString().contains("personal")) {

                val dialogD = SheetBottomError(
                    resources.getString(R.string.k_update_identity_not_required),
                    this,
                    "k_update_identity_not_required"
                )
                dialogD.show(parentFragmentManager, "k_update_identity_not_required")
            }

            if((view as TextView).text.toString().contains("Soporte")) {

                val intent = Intent(requireContext(), SupportActivityA::class.java)
                intent.putExtra("userName", applicationUser?.userName.toString())
                intent.putExtra("fullname", applicationUser?.fullname.toString())
                startActivity(intent)
            }

            // Matches "Cerrar sesión". Finishing the host activity after starting login keeps Back
            // from returning to this profile.
            if((view as TextView).text.toString().contains("sesión")) {

                startActivity(Intent(requireContext(), LoginActivityA::class.java))
                requireActivity().finish()
            }

        }
        catch (error: Exception) {
            val dialogD = SheetBottomError(
                error.message.toString(),
                this,
                "k_error_open_window"
            )
            dialogD.show(parentFragmentManager, "k_error_open_window")
        }
    }

    override fun OnNotFound(withKey: String) {
        if(withKey.contains("TakeImageSelfie")) {
            // INVISIBLE hides the button but keeps its layout space.
            imgProfile.visibility = View.INVISIBLE
        }
    }

    override fun OnGettedFromPreferences(value: String, withKey: String) {
        if(withKey.contains("TakeImageSelfie")) {
            // The Base64 decoder throws IllegalArgumentException on text that is not valid Base64.
            // decodeByteArray returns null for bytes that are not an image, which leaves the
            // button with no bitmap.
            val imageByteArray = Base64.getDecoder().decode(value)
            imgProfile.setImageBitmap(BitmapFactory.decodeByteArray(imageByteArray, 0,
                imageByteArray.size)
            )
        }
    }

    override fun onClickedOk(identifier: String) {
        // There is no handling per identifier; every sheet's OK goes to the base behaviour.
        super.onClickedOk(identifier)
    }

}
