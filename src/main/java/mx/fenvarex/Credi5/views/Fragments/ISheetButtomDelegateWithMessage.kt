package mx.fenvarex.Credi5.views.Fragments

/**
 * Every method has an empty default, so implementers override only the events they handle.
 */
interface ISheetButtomDelegateWithMessage {
    fun onClickedOk(identifier:String, withData: String, instance: SheetButtomMessage){}
    fun onClickedCancel(identifier: String){}
    /**
     * Método para indicar que se presionó el botón de subir documento
     */
    fun onClickedUpdate(identifier:String){}
}
