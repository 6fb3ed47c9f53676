/*
 * Wraps the text of a custom-field answer for the request body.
 */
package com.syrino.android.features.customfields.json

import com.google.gson.annotations.SerializedName

data class CustomFieldTextAnswerBody(
    @SerializedName("text")
    val text: String
)
