package mx.fenvarex.Credi5

/**
 * An RFC follows the same rule as a CURP: upper-case letters and digits only.
 */
class RfcTextWatcher : CurpTextWatcher()
