// Stand-in for part of the App Distribution Gradle plugin (not served).
package com.google.firebase.appdistribution.gradle

/** Where the plugin reads environment variables from. */
interface AppDistributionEnvironment {
    fun getEnv(name: String): String?
}

class AppDistributionEnvironmentImpl : AppDistributionEnvironment {
    override fun getEnv(name: String): String? = System.getenv(name)
}
