/*
 * Marker interface with no members; implementing it adds no behavior.
 */
package com.fc5.credi5.views.Components

interface IViewSelectedText {
}
