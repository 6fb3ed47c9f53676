/*
 * Describes a Space that cannot be owned and carries a title, an avatar, a member count and a
 * response type.
 */
package com.syrino.android.app.models.spaces.api

import com.syrino.android.features.customfields.constants.ResponseType

interface Segment : NonOwnableSpace
{
    val title: String
    val isCustom: Boolean
    val avatarURL: String
    val memberCount: Int
    val responseType: ResponseType
}
