package mx.fenvarex.Credi5.views.Fragments

import mx.fenvarex.Credi5.R

/**
 * File-private keys, so identical names in sibling files do not clash.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

// Guide before the OCR capture.
class HowtoTakeImageOcr : HowtoTakeImageFront(R.id.takeImageOcr)
