/*
 * Declares one activity-taking hook whose default implementation does nothing.
 */
package mx.fenvarex.Credi5.model.Interactors.interfaces

import androidx.appcompat.app.AppCompatActivity

interface IAnalyzerInterfaceInteractor
{
    fun SendDataToCredAnalyzer(activity : AppCompatActivity ) {}
}
