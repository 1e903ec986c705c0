/*
 * Declares three analyzer operations, taking an activity, a JSON string and an error text, each
 * with an empty default body.
 */
package mx.fenvarex.Credi5.model.Repository.Interfaces

import androidx.appcompat.app.AppCompatActivity

interface IAnalyzerInterfaceRepository {

    fun SendDataToCredAnalyzer(activity: AppCompatActivity){}
    fun OonAnalyzisComplete(json: String){}
    fun OnErrorGettingFromAnalys(error: String){}
}
