/*
 * Declares two argument-key constants that are private to this file.
 */
package mx.fenvarex.Credi5.views.Fragments

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
