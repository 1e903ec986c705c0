/*
 * Contract of two no-argument callbacks, one for accept and one for reject.
 */
package mx.fenvarex.Credi5.views.Dialogs

interface IPermissionDisclosure {
    fun onClickedAcceptDisclosure()
    fun onClickedRejectDisclosure()
}
