@file:JvmName("CornerRadiusKt")

package com.syrino.android.data.models

/** A corner radius counts as set once one is given; null means square corners. */
fun CornerRadius?.isNotEmpty(): Boolean = this != null
