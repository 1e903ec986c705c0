package mx.fenvarex.Credi5.views.Fragments

/**
 * Clase interfaz para despachar los elementos del menu inferior
 */
interface ISheetBottomDelegate {
    /**
     * Método para indicar que se presionó algún botón en el menu inferior
     */
    fun onClickedOk(identifier: String){}

    /**
     * Receives the identifier given to the sheet. The default does nothing.
     */
    fun onClickedCancel(identifier: String){}
}
