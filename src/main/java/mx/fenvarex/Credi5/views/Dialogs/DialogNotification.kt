/*
 * Declares an empty class with no members, state or behavior.
 */
package mx.fenvarex.Credi5.views.Dialogs

class DialogNotification
