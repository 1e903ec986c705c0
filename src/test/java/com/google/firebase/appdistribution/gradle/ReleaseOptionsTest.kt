package com.google.firebase.appdistribution.gradle

import com.android.build.api.dsl.BuildType
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential
import com.google.api.client.http.javanet.NetHttpTransport
import java.io.File
import java.lang.reflect.Proxy
import java.nio.file.Files
import java.security.KeyPairGenerator
import java.util.Base64
import org.gradle.api.Project
import org.gradle.api.plugins.ExtensionAware
import org.gradle.api.plugins.ExtensionContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The README's release-options examples. */
class ReleaseOptionsTest {
    private val dir: File = Files.createTempDirectory("release").toFile()

    /** A service account of our own: a fresh RSA key in the JSON form Google issues. */
    private fun serviceCredentials(): File {
        val key = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().private
        val pem = "-----BEGIN PRIVATE KEY-----\\n" + Base64.getMimeEncoder(64, "\n".toByteArray()).encodeToString(key.encoded).replace("\n", "\\n") + "\\n-----END PRIVATE KEY-----\\n"
        return File(dir, "service.json").apply {
            writeText("""{"type": "service_account", "project_id": "credi5", "private_key_id": "k1", "private_key": "$pem",
                "client_email": "release@credi5.iam.gserviceaccount.com", "client_id": "1", "token_uri": "https://oauth2.googleapis.com/token"}""")
        }
    }

    @Test
    fun optionsAreBuiltFromFilesOfOurOwn() {
        val apk = File(dir, "credi5-2.3.apk").apply { writeBytes(byteArrayOf(0x50, 0x4b, 3, 4)) }
        val notes = File(dir, "notes.txt").apply { writeText("Pagos en tienda\n") }
        val groups = File(dir, "groups.txt").apply { writeText("qa, ventas,,") }
        val options = UploadDistributionOptions.newBuilder(NetHttpTransport())
            .setDistributionFile(apk.path)
            .setAppId("1:123456789:android:c5f00d")
            .setReleaseNotes(null, notes.path)
            .setTesters("ana@credi5.mx, juan@credi5.mx", null)
            .setGroups(null, groups.path)
            .setServiceCredentialsFile(serviceCredentials().path)
            .build()
        println("binary=${options.binary.name} type=${options.binaryType} app=${options.appId} notes=${options.releaseNotes} " +
            "testers=${options.testers} groups=${options.groups} account=${(options.credentials as GoogleCredential).serviceAccountId}")
        assertEquals(BinaryType.APK, options.binaryType)
        assertEquals("Pagos en tienda", options.releaseNotes)
        assertEquals(listOf("ana@credi5.mx", "juan@credi5.mx"), options.testers)
        assertEquals(listOf("qa", "ventas"), options.groups)
        assertEquals("release@credi5.iam.gserviceaccount.com", (options.credentials as GoogleCredential).serviceAccountId)
    }

    @Test
    fun aMissingFileAndAnEmptyAppIdAreRefused() {
        val builder = UploadDistributionOptions.newBuilder(NetHttpTransport())
        val missing = assertThrows(AppDistributionException::class.java) { builder.setDistributionFile(File(dir, "credi5.aab").path) }
        assertEquals("Could not find the AAB", missing.message)
        val empty = assertThrows(AppDistributionException::class.java) { builder.setAppId("") }
        assertEquals(AppDistributionException.Reason.MISSING_APP_ID, empty.reason)
    }

    @Test
    fun theDslConfiguresTheProjectsExtension() {
        val extension = AppDistributionExtension()
        val extensions = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ExtensionContainer::class.java)) { _, method, args ->
            if (method.name == "getByType" && args[0] == AppDistributionExtension::class.java) extension else throw UnsupportedOperationException(method.name)
        } as ExtensionContainer
        val project = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Project::class.java)) { _, method, _ ->
            if (method.name == "getExtensions") extensions else throw UnsupportedOperationException(method.name)
        } as Project
        project.firebaseAppDistribution {
            appId = "1:123456789:android:c5f00d"
            artifactPath = "build/credi5.apk"
            groups = "qa"
        }
        assertEquals("1:123456789:android:c5f00d", extension.appId)
        assertEquals("build/credi5.apk", extension.artifactPath)
        assertEquals("qa", extension.groups)
        val release = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BuildType::class.java, ExtensionAware::class.java)) { _, method, _ ->
            if (method.name == "getExtensions") extensions else throw UnsupportedOperationException(method.name)
        } as BuildType
        release.firebaseAppDistribution { groups = "release" }
        assertEquals("release", extension.groups)
    }
}
