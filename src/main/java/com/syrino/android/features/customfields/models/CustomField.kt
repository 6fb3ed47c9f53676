/*
 * Describes a custom field's definition together with its current answer as a Serializable
 * contract. EMPTY provides a ready-made instance whose ids and counts use -1 and whose text fields
 * are empty.
 */
package com.syrino.android.features.customfields.models

import com.syrino.android.extensions.empty
import com.syrino.android.features.customfields.constants.ResponseType
import com.syrino.android.features.profile.models.SegmentsPageableModel
import java.io.Serializable

interface CustomField : Serializable {
    val id: Long
    val title: String
    val description: String
    /**
     * Null when the type is unknown; CustomFieldBody then sends neither answer nor segments.
     */
    val responseType: ResponseType?
    val allowAdHoc: Boolean
    val textAnswerId: Long
    /**
     * Mutable, unlike the other properties; CustomFieldBody reads it into the text answer it
     * sends.
     */
    var textAnswer: String
    val segments: SegmentsPageableModel
    val placeholder: String
    val maxResponses: Int
    val minCharacters: Int
    val maxCharacters: Int
    val totalMemberships: Int

    /**
     * Passes -1 and -1 to SegmentsPageableModel and leaves maxCharacters at Int.MAX_VALUE.
     */
    object EMPTY : CustomField {
        override val id = -1L
        override val title = String.empty()
        override val description = String.empty()
        override val responseType: ResponseType? = null
        override val allowAdHoc = false
        override val textAnswerId = -1L
        /**
         * EMPTY is a single shared object, so a write here is seen by every user of EMPTY.
         */
        override var textAnswer = String.empty()
        override val segments = SegmentsPageableModel(-1L, -1L)
        override val placeholder = String.empty()
        override val maxResponses = -1
        override val minCharacters = 0
        override val maxCharacters = Int.MAX_VALUE
        override val totalMemberships = 0
    }
}
