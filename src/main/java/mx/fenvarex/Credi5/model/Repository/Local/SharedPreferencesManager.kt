/*
 * Writes and reads single string preferences, each in a private file named after its key. Results
 * go to an IPreferencesManager listener, except GetPreferenceSync, which returns the value
 * directly.
 */
package mx.fenvarex.Credi5.model.Repository.Local

import android.content.Context
import android.content.SharedPreferences

/**
 * Each key is kept in its own preferences file named after the key.
 */
class SharedPreferencesManager<T>(var context: Context, var manager:IPreferencesManager<String>)  {
    /**
     * This is reassigned on every call to the file for the current key, so it only holds the most
     * recently used file.
     */
    private lateinit var preferences:SharedPreferences;
    fun SavePreference(name:String,value:T){
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        var editor = preferences.edit();
        // T must be a String at runtime, or this cast throws ClassCastException. apply() writes
        // asynchronously, but the in-memory value is visible to the read that follows.
        editor.putString(name,( value as String)).apply();
        // This read-back runs first, so the listener gets OnGettedFromPreferences (or OnNotFound
        // for an empty value) before OnPreferencesSaved.
        GetPreference(name);
        if(Unit.toString() != ""){

            manager.OnPreferencesSaved(value,name);
        }else{
            manager.OnErrorWhenSavingPreferences(name);
        }
    }

    public fun GetPreference(name:String){
        preferences= context.getSharedPreferences(name, Context.MODE_PRIVATE);
        var value = preferences.getString(name,"").toString()
        // A stored empty string counts as missing, the same as an absent key.
        if(value != ""){
            manager.OnGettedFromPreferences(preferences.getString(name,"")!!,name)
        }else{
            manager.OnNotFound(name);
        }
    }

    /**
     * Returns the stored string, or the text "NOT_FOUND" when the value is absent or empty;
     * callers must compare against that text.
     */
    public fun GetPreferenceSync(name:String) : String{
        preferences= context.getSharedPreferences(name, Context.MODE_PRIVATE);
        var value = preferences.getString(name,"").toString()
        if(value != ""){
            return preferences.getString(name,"")!!
        }else{
            return "NOT_FOUND";
        }
    }
}
