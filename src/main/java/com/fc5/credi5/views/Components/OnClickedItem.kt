/*
 * Click callback that receives the clicked C5UICustomButton as its source, so one listener can
 * tell buttons apart.
 */
package com.fc5.credi5.views.Components

interface OnClickedItem {
     fun OnClickedButton(source:C5UICustomButton);
}
