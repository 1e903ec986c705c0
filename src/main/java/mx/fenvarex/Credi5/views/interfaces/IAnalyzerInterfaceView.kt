/*
 * Two empty default callbacks report an analysis result or an error message.
 */
package mx.fenvarex.Credi5.views.interfaces

interface IAnalyzerInterfaceView {

    fun       OnAnalyzisComplete(result: String) {}

    fun      OnErrorGettingFromAnalys(error:String) {}


}
