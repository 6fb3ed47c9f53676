package com.syrino.android.features.profile.constants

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

    data class CustomField(val customFieldId: Long) : ProfileEditScrollTarget()
}
