// Stand-in for part of the App Distribution Gradle plugin (not served).
package com.google.firebase.appdistribution.gradle

import java.io.File

object OptionsUtils {
    /** The file at pathName; a missing path or file is refused with reason. */
    @JvmStatic
    fun ensureFile(pathName: String?, reason: AppDistributionException.Reason): File {
        val file = pathName?.let { File(it) }
        if (file == null || !file.isFile) throw AppDistributionException(reason)
        return file
    }

    /** value when it is given, else the trimmed contents of the file at path, else null. */
    @JvmStatic
    fun getValueFromValueOrPath(value: String?, path: String?): String? = when {
        !value.isNullOrEmpty() -> value
        !path.isNullOrEmpty() -> File(path).readText().trim()
        else -> null
    }

    /** "a, b,,c" gives [a, b, c]; null gives an empty list. */
    @JvmStatic
    fun extractListFromCommaSeparatedString(value: String?): List<String> =
        value?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
}
