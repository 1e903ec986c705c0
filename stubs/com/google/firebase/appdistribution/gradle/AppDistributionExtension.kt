// Stand-in for part of the App Distribution Gradle plugin (not served): the settings a build
// gives `firebaseAppDistribution { }`.
package com.google.firebase.appdistribution.gradle

open class AppDistributionExtension {
    var appId: String? = null
    var artifactPath: String? = null
    var serviceCredentialsFile: String? = null
    var releaseNotes: String? = null
    var releaseNotesFile: String? = null
    var testers: String? = null
    var testersFile: String? = null
    var groups: String? = null
    var groupsFile: String? = null
}
