// Stand-in for part of the App Distribution Gradle plugin (not served): only what its two
// source files call.
package com.google.firebase.appdistribution.gradle

enum class BinaryType {
    APK, AAB;

    companion object {
        /** The type named by the file's extension; anything but ".aab" is an APK. */
        @JvmStatic
        fun fromPath(path: String): BinaryType = if (path.lowercase().endsWith(".aab")) AAB else APK
    }
}
