/*
 * A member-less type that IFragmentUpdateDelegate callbacks take as their source.
 */
package com.fc5.credi5.views.Activitys.Adapters.interfaces

interface IFragment {


}
