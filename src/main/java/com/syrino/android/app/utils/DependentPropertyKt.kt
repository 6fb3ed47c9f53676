@file:JvmName("DependentPropertyKt")

package com.syrino.android.app.utils

import kotlin.reflect.KProperty0

/**
 * Creates a dependent property that recalculates when any dependency's value changes.
 *
 * ```
 * private val userName by dependsOn(::firstName, ::lastName) {
 *     "$firstName $lastName"
 * }
 * ```
 */
fun <T> dependsOn(
    vararg dependencies: KProperty0<*>,
    computation: () -> T
): DependentProperty<T> = DependentProperty(dependencies, computation)
