package com.syrino.android.features.profile.models

import com.syrino.android.app.models.spaces.api.Segment
import java.io.Serializable

/**
 * What the custom field drilldown hands back to the profile editor: the field and the segments
 * the member picked for it. The editor reads them as customFieldId and selectedItems.
 */
data class CustomFieldEditResult(
    val id: Long,
    val segments: List<Segment>
) : Serializable
{
    val customFieldId: Long get() = id

    val selectedItems: List<Segment> get() = segments
}
