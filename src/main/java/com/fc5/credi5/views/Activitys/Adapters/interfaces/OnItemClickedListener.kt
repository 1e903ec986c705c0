/*
 * A single click callback that receives an item id, which may be null.
 */
package com.fc5.credi5.views.Activitys.Adapters.interfaces

interface OnItemClickedListener {
    fun OnItemClicked(id: String?)
}
