/*
 * Declares only two file-private string keys, with nothing using them.
 */
package mx.fenvarex.Credi5

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
