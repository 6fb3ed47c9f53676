package com.syrino.android.features.customfields.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.customfields.constants.CustomFieldVisiblityType
import com.syrino.android.features.customfields.json.CustomFieldData

/**
 * Suspend access to custom fields and their segments (answers): a user's fields, the segments of
 * one field, and a segment search within one field.
 */
interface CustomFieldService
{
    suspend fun getCustomFieldSegments(
        userId: Long,
        customFieldId: Long,
        page: Int,
        perPage: Int
    ): SimpleResult<ListData<SegmentData>, CommandError>

    suspend fun getCustomFields(
        userId: Long,
        includeBadges: Boolean,
        customFieldVisibility: CustomFieldVisiblityType,
        includeOnlyWithResponses: Boolean,
        page: Int,
        perPage: Int,
        perGroup: Int,
        fetchAllSegments: Boolean
    ): SimpleResult<ListData<CustomFieldData>, CommandError>

    suspend fun searchCustomFieldSegments(
        customFieldId: Long,
        term: String,
        page: Int,
        perPage: Int,
    ): SimpleResult<ListData<SegmentData>, CommandError>
}
