// Stand-in for part of the App Distribution Gradle plugin (not served).
package com.google.firebase.appdistribution.gradle

class AppDistributionException(val reason: Reason) : RuntimeException(reason.message) {

    class Reason(val message: String) {
        companion object {
            @JvmField
            val MISSING_APP_ID = Reason("Missing app id")

            @JvmStatic
            fun binaryNotFoundError(binaryType: BinaryType) = Reason("Could not find the $binaryType")
        }
    }
}
