// Stand-in for part of the App Distribution Gradle plugin (not served).
package com.google.firebase.appdistribution.gradle

import com.google.api.client.auth.oauth2.Credential
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential
import com.google.api.client.http.HttpTransport
import com.google.api.client.json.gson.GsonFactory
import java.io.File
import java.util.Optional

class CredentialsRetriever(private val httpTransport: HttpTransport, private val environment: AppDistributionEnvironment) {

    /**
     * The service account of the given credentials file, else of GOOGLE_APPLICATION_CREDENTIALS;
     * null when neither is set.
     */
    @Suppress("DEPRECATION")
    fun getAuthCredential(serviceCredentialsFile: Optional<String>): Credential? {
        val path = serviceCredentialsFile.orElse(null) ?: environment.getEnv("GOOGLE_APPLICATION_CREDENTIALS") ?: return null
        return File(path).inputStream().use {
            GoogleCredential.fromStream(it, httpTransport, GsonFactory.getDefaultInstance())
                .createScoped(listOf("https://www.googleapis.com/auth/cloud-platform"))
        }
    }
}
