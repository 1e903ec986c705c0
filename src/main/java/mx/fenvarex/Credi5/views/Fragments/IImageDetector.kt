package mx.fenvarex.Credi5.views.Fragments

/**
 * Clase interfaz para despachar los eventos relacionados a la imagen capturada
 */
interface IImageDetector {
    /**
     * Método para indicar al listener que se tomó la imagen correctamente
     */
    fun imageTakedSuccess(message:String){

    }

    /**
     * Método para indicar al listener que se detectó una imagen inválida
     * @param message: Mensaje de error descriptivo
     */
    fun invalidImageDetected(message: String){

    }
}
