/*
 * Builds the request body that submits a custom field's answer, filling only the part that matches
 * the field's response type. Text types get an answer object, dropdown types get a segment list,
 * and badge, tag or unknown types get neither.
 */
package com.syrino.android.features.customfields.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.customfields.constants.ResponseType
import com.syrino.android.features.customfields.models.CustomField

class CustomFieldBody(
    customField: CustomField
) {
    @SerializedName("id")
    val customFieldId = customField.id

    @SerializedName("answer")
    var answer: CustomFieldTextAnswerBody? = null
        private set

    @SerializedName("segments")
    var segments: List<SegmentBody>? = null
        private set

    init {
        when (customField.responseType) {
            ResponseType.SHORT_TEXT,
            ResponseType.LONG_TEXT,
            -> answer = CustomFieldTextAnswerBody(customField.textAnswer)

            ResponseType.DROPDOWN_SINGLE_SELECT,
            ResponseType.DROPDOWN_MULTI_SELECT,
            -> {
                segments = buildList {
                    // Custom segments are sent by title and the others by id, so each SegmentBody
                    // carries exactly one of the two fields.
                    customField.segments.forEach { segment ->
                        if (segment.isCustom) {
                            add(SegmentBody(title = segment.title))
                        } else {
                            add(SegmentBody(id = segment.id))
                        }
                    }
                }
            }

            // Both answer and segments stay null for these types.
            ResponseType.BADGE,
            ResponseType.TAG,
            null,
            -> Unit
        }
    }
}
