package com.syrino.android.features.profile.constants

import com.syrino.android.features.customfields.models.CustomFieldScrollTargetState
import java.io.Serializable

/**
 * The part of the profile editor to scroll to (and highlight) when it opens.
 */
sealed class ProfileEditScrollTarget : Serializable
{
    object None : ProfileEditScrollTarget()

    object Segment : ProfileEditScrollTarget()

    object Introduction : ProfileEditScrollTarget()

    object Location : ProfileEditScrollTarget()

    /** The location field, with its picker opened. */
    object LocationPicker : ProfileEditScrollTarget()

    object Links : ProfileEditScrollTarget()

    /**
     * One custom field; its scroll state says whether it is still loading or highlighted. The
     * profile screens read the same state as [state].
     */
    data class CustomField(
        val customFieldId: Long?,
        val customFieldScrollTargetState: CustomFieldScrollTargetState? = null
    ) : ProfileEditScrollTarget()
    {
        val state: CustomFieldScrollTargetState? get() = customFieldScrollTargetState
    }
}
