/*
 * Callbacks for preference saves and reads. Every method has an empty default body, so
 * implementers override only the events they care about.
 */
package mx.fenvarex.Credi5.model.Repository.Local

interface IPreferencesManager<T> {
    fun OnErrorWhenSavingPreferences(withKey:String){}
    fun OnPreferencesSaved(value:T,withKey:String){}
    fun OnGettedFromPreferences(value: T,withKey: String){}
    fun OnNotFound(withKey: String){}
}
