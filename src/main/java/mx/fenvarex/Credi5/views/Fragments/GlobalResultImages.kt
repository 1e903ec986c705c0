/*
 * Holds two file-private argument key constants, visible only here.
 */
package mx.fenvarex.Credi5.views.Fragments

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
