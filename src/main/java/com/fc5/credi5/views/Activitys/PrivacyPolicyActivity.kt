package com.fc5.credi5.views.Activitys

import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.views.Activitys.TermsConditionsActivity

/**
 * Shows the privacy notice.
 */
class PrivacyPolicyActivity : TermsConditionsActivity(R.string.privacy_title, R.string.privacy_text)
