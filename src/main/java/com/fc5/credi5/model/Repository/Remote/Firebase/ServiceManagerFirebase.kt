/*
 * Receives Firebase Cloud Messaging messages and passes each to the base service's handler
 * unchanged.
 */
package com.fc5.credi5.model.Repository.Remote.Firebase

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class ServiceManagerFirebase : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
    }
}
