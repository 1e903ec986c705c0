/*
 * A compound address form that inflates a search box, read-only country, state and municipality
 * fields, street and number fields and a suburb dropdown, then registers itself as listener on the
 * editable ones. setData seeds a PersonLocation from a User and fills the dropdown from a list of
 * users. After that, the street and number fields and the suburb dropdown write their values into
 * that same PersonLocation, which the user property exposes. Text typed in the search box is
 * passed on to delegate, so the host must set delegate and call setData before reading user.
 */
package com.fc5.credi5.views.Components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Toast

import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.views.Activitys.Adapters.interfaces.IItemSelected

import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.model.entitys.LocationBuilder
import mx.fenvarex.Credi5.model.entitys.PersonLocation
import mx.fenvarex.Credi5.views.Components.C5UIEditText
import mx.fenvarex.Credi5.views.Fragments.ISheetBottomDelegate

class C5UIViewLocationInfo(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), C5SearchDelegate,
    IDropDownInterface, IItemSelected, mx.fenvarex.Credi5.views.Components.OnTextChanged, ISheetBottomDelegate {
    /**
     * Starts as eight empty strings so user is readable before setData; setData replaces the whole
     * object, so references taken earlier stop receiving edits.
     */
    private  var personLocation: PersonLocation = PersonLocation(
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        ""
    )
    var searchControl:C5UISearchText?=null
    var countryText:C5UIEditText?=null
    var stateText:C5UIEditText?=null
    var municipyText:C5UIEditText?=null
    var textStreet:C5UIEditText?=null
    var numberIntText:C5UIEditText?=null
    var numberExtText:C5UIEditText?=null
    var dropSuburb:C5UIDropDown?=null
    var delegate: IViewLocationData?=null
    /**
     * Inflating with attachToRoot true places the layout inside this view, so the lookups below
     * find its children; each id must exist in layout_location_info or the !! assignments throw
     * during construction.
     */
    init {

        val viewRoot =
            LayoutInflater.from(context).inflate(R.layout.layout_location_info, this, true)

        searchControl = viewRoot.findViewById(R.id.searchControl);
        countryText = viewRoot.findViewById(R.id.countryText)
        stateText = viewRoot.findViewById(R.id.stateText)
        municipyText = viewRoot.findViewById(R.id.municipalityText)
        textStreet = viewRoot.findViewById(R.id.textStreetText)
        numberIntText = viewRoot.findViewById(R.id.extintText)
        numberExtText = viewRoot.findViewById(R.id.extnumText)
        dropSuburb = viewRoot.findViewById(R.id.dropDownSuburb)
        dropSuburb!!.delegate = this
        searchControl!!.delegate = this
        numberExtText!!.delegate = this
        numberIntText!!.delegate = this
        dropSuburb!!.delegate = this
        textStreet!!.delegate = this

    }
    /**
     * Returns the live object, not a copy, so later edits from the callbacks show up in a
     * reference the caller already holds, until setData swaps it.
     */
    val user: PersonLocation
        get() {
            return personLocation!!
        }


    /**
     * Calls the interface default, which returns Unit and does nothing.
     */
    override fun OnChangeItemSelected(delegate: IDropDownInterface?, source: C5UIDropDown?, index: Int) {
        super<IDropDownInterface>.OnChangeItemSelected(delegate, source, index)
    }

    override fun OnItemSelected(selected: IItemSelected?, index: Int, text: String?, source: String?) {
        super<IItemSelected>.OnItemSelected(selected, index, text, source)
    }

    override fun OnNothingSelected(selected: IItemSelected?) {
        super<IItemSelected>.OnNothingSelected(selected)
    }

    override fun onClickedCancel(identifier: String) {
        super<ISheetBottomDelegate>.onClickedCancel(identifier)
    }

    override fun onClickedOk(identifier: String) {
        super<ISheetBottomDelegate>.onClickedOk(identifier)
    }

    override fun OnNothingSelected() {
        TODO("Not yet implemented")
    }

    /**
     * Fields are filled in order and nothing is rolled back: if lst is null or empty, country and
     * state are already set when lst!!.get(0) throws, the rest is skipped and the message is shown
     * as a toast.
     */
    fun setData(user: User, lst: List<User>?) {
        personLocation = LocationBuilder.LocationFromUser(user)
        try {
            countryText!!.setText(user.country)
            stateText!!.setText(user!!.state)
            // Municipality comes from the first listed user, not from user; a list of three users
            // shows the first one's municipality.
            municipyText!!.setText(lst!!.get(0)!!.municipality)
            textStreet!!.setText(user.street)
            countryText!!.getText()!!.isEnabled = false
            stateText!!.getText()!!.isEnabled = false
            municipyText!!.getText()!!.isEnabled = false
            // Copies the displayed municipality back into the caller's User, mutating it.
            user.municipality = municipyText?.getText()?.text.toString()
            // One dropdown entry per list element in the same order, so dropdown index i holds
            // lst[i]'s suburb.
            dropSuburb!!.setAdapter(
                ArrayAdapter<Any?>(
                    context,
                    R.layout.drop_item_country,
                    Makers().MakeListOfStringWithUser(lst)
                )
            )
            dropSuburb!!.delegate = this;
            textStreet!!.delegate = this;
        } catch (ex: Exception) {
            ex.printStackTrace()
            Toast.makeText(context, ex.message.toString(), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Throws if delegate was never set.
     */
    override fun OnSearchDelegateWithText(text: C5UISearchText, textChanged: String) {
        delegate!!.OnLocationSearch(text, textChanged)
    }

    /**
     * Only the suburb dropdown is handled, since the id comparison filters out other dropdowns; a
     * null selection is stored as the text null.
     */
    override fun OnChangeItemSelected(source: C5UIDropDown?, index: Int) {
        val idSource = source?.id;
        if (idSource != null && idSource == dropSuburb?.id) {
            personLocation!!.suburb = dropSuburb?.spinner?.selectedItem.toString();
        }

    }

    /**
     * Routes by view id: each of the three fields writes its own PersonLocation property, and text
     * from any other field is ignored.
     */
    override fun valueChanged(text: C5UIEditText, value: String) {
        val idSource = text.id
        if (idSource == numberExtText?.id) {
            personLocation.externalNumber = value!!
        }

        if (idSource == numberIntText?.id) {
            personLocation.internalNumber = value!!
        }
        if (idSource == textStreet?.id) {
            personLocation.street = value!!
        }
    }

    override fun OnItemSelected(index: Int, text: String, source: String) {

    }


}
