/*
 * Click callback that C5WarningButton invokes with itself as source each time it is tapped.
 */
package com.fc5.credi5.views.Components

interface OnClickedItemButton {
    fun OnClickedButton(source:C5WarningButton);
}
