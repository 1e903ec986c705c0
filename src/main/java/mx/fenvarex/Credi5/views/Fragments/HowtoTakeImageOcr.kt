package mx.fenvarex.Credi5.views.Fragments

/**
 * File-private keys, so identical names in sibling files do not clash.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
