package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * A member as profiles and member lists show them: the thin person plus follow counts, the
 * introduction post, the ambassador level and the verified and invite-placeholder flags.
 */
open class MemberData : PersonThinData()
{
    @JvmField @SerializedName("followers_count")       var followersCount: Int = 0
    @JvmField @SerializedName("following_count")       var followingCount: Int = 0
    @JvmField @SerializedName("introduction")          var introduction: IntroductionData = IntroductionData()
    @JvmField @SerializedName("ambassador_level_id")   var ambassadorLevelId: Long = DEFAULT_LONG
    @JvmField @SerializedName("is_verified")           var isVerified: Boolean = false
    @JvmField @SerializedName("is_invite_placeholder") var isInvitePlaceholder: Boolean = false
    /** What the member has in common with the current user (a sentence); blank when unknown. */
    @JvmField @SerializedName("similarities")          var similarities: String = ""

    val hasSimilarities: Boolean get() = similarities.isNotBlank()
}
