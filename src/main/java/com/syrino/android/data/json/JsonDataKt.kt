/*
 * Extension helpers that parse JSON strings into JsonData subclasses through JsonConverter and
 * treat a null model the same as an empty one.
 */
@file:JvmName("JsonDataKt")

package com.syrino.android.data.json

import com.syrino.android.presenters.utils.JsonConverter

/**
 * This form is non-null: the !! throws NullPointerException when JsonConverter returns null.
 */
fun <T : JsonData> String.deserializeInto(classType: Class<T>): T {
    return JsonConverter.deserializeInto(this, classType)!!
}

/** Parses this JSON into a T; null when it can't be parsed. */
inline fun <reified T : JsonData> String.deserializeInto(): T? = JsonConverter.deserializeInto(this, T::class.java)

/**
 * The action runs only for a receiver that is non-null and not empty.
 */
fun <T : JsonData> T?.doIfValid(action: (T) -> Unit) {
    if (isNotNullNorEmpty()) {
        action(this!!)
    }
}

fun JsonData?.isNotNullNorEmpty(): Boolean = !isNullOrEmpty()
/**
 * A null receiver counts as empty.
 */
fun JsonData?.isNullOrEmpty() = this?.isEmpty() ?: true
