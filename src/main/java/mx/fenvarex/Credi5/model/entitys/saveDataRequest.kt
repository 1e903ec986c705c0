/*
 * Keeps form selections in a single shared object whose fields all start null until assigned.
 */
package mx.fenvarex.Credi5.model.entitys

import com.fc5.credi5.views.Components.C5UIDropDown

object saveDataRequest {
    var doYouUse: C5UIDropDown? = null
    var howUse:String?=null
    var otherYes:Boolean?=null
    var otherNo:Boolean?=null
    var typeCredit: C5UIDropDown? = null
}
