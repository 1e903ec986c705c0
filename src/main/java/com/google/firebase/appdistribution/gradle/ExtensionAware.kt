/*
 * Kotlin DSL helpers that find the registered AppDistributionExtension on a project, build type or
 * product flavor and run a configuration block against it as receiver.
 */
package com.google.firebase.appdistribution.gradle

import com.android.build.api.dsl.BuildType
import com.android.build.api.dsl.ProductFlavor
import org.gradle.api.Project
import org.gradle.api.plugins.ExtensionAware
import org.gradle.kotlin.dsl.getByType

fun Project.firebaseAppDistribution(action: AppDistributionExtension.() -> Unit) =
    extensions.getByType<AppDistributionExtension>().run(action)

/**
 * The cast throws ClassCastException if this build type is not ExtensionAware at runtime.
 */
fun BuildType.firebaseAppDistribution(action: AppDistributionExtension.() -> Unit) =
    (this as ExtensionAware).extensions.getByType<AppDistributionExtension>().run(action)

fun ProductFlavor.firebaseAppDistribution(action: AppDistributionExtension.() -> Unit) =
    (this as ExtensionAware).extensions.getByType<AppDistributionExtension>().run(action)
