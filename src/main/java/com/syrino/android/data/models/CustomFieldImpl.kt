/*
 * Adapts a CustomFieldData record to the CustomField interface, reading each property straight
 * from the held data rather than copying it. Construction seeds a SegmentsPageableModel with the
 * segments embedded in that data and treats them as the first page. Only textAnswer is writable,
 * and it writes into the data's answer.
 */
package com.syrino.android.data.models

import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.features.customfields.constants.ResponseType
import com.syrino.android.features.customfields.json.CustomFieldData
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.models.SegmentsPageableModel

class CustomFieldImpl(
    userId: Long,
    private var customFieldData: CustomFieldData,
) : CustomField {

    override val segments: SegmentsPageableModel

    init {
        segments = SegmentsPageableModel(userId = userId, customFieldId = customFieldData.id)

        segments.items.apply {
            addAll(customFieldData.segments.map { SegmentImpl(it) })
            // The embedded segments count as page 1, so the next load asks for page 2.
            segments.page = 2
            segments.nextPageLoadStrategy.let {
                // More remain while fewer items are held than totalMemberships; for example, 10
                // embedded segments against 25 memberships leaves hasMore true.
                it.hasMore = segments.items.size < customFieldData.totalMemberships
            }
        }
    }

    override var textAnswer: String
        get() = customFieldData.answer.text
        set(value) {
            // Changes the wrapped answer object in place, so any other holder of this
            // CustomFieldData sees the new text.
            customFieldData.answer.text = value
        }
    override val allowAdHoc: Boolean
        get() = customFieldData.allowAdHoc
    override val description: String
        get() = customFieldData.description
    override val id: Long
        get() = customFieldData.id
    override val maxCharacters: Int
        get() = customFieldData.maxCharacters
    override val maxResponses: Int
        get() = customFieldData.maxResponses
    override val minCharacters: Int
        get() = customFieldData.minCharacters
    override val placeholder: String
        get() = customFieldData.placeholder
    override val responseType: ResponseType
        get() = customFieldData.responseType
    override val title: String
        get() = customFieldData.title
    override val totalMemberships: Int
        get() = customFieldData.totalMemberships
    override val textAnswerId: Long
        get() = customFieldData.answer.id
}
