/*
 * Holds distinct integer codes in a companion object so they can be read without an instance; the
 * values carry no behaviour here.
 */
package com.fc5.credi5.Utils

class appConstants {

    companion object {
        val PERFORM_REGISTER_USER = 100
        val K_PAYMENT_RESULTS = 500
        val K_CREDIT_REJECTED = 600
        val K_REGISTER_SUCCESS = 700
        val K_REJECT_TERMS = 701
        val K_CARD_ADDED_SUCCESS = 800
        val K_CARD_WITH_ERROR = 900
        val K_NOTIFICATION_WINDOW = 950
        val K_PERMISSION_PHONE_STATE = 1200
    }

}
