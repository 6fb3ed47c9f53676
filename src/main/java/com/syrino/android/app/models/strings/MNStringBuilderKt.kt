/*
 * Builds an MNString by running a configuration block on a fresh MNStringBuilder.
 */
@file:JvmName("MNStringBuilderKt")

package com.syrino.android.app.models.strings

fun mnString(init: MNStringBuilder.() -> Unit): MNString {
    return MNStringBuilder().apply(init).build()
}
