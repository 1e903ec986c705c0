// Stand-in for Gradle's Kotlin DSL helper (in no served package).
package org.gradle.kotlin.dsl

import org.gradle.api.plugins.ExtensionContainer

inline fun <reified T : Any> ExtensionContainer.getByType(): T = getByType(T::class.java)
