/*
 * Declares three analyzer hooks with empty default bodies, so implementers override only those
 * they need.
 */
package mx.fenvarex.Credi5.presenter.interfaces

import androidx.appcompat.app.AppCompatActivity

interface IAnalyzerInterfacePresenter {
    fun SendDataToCredAnalyzer(activity: AppCompatActivity){}
    fun OnErrorGettingFromAnalys(error:String){}
    fun OonAnalyzisComplete(result:String){}
}
