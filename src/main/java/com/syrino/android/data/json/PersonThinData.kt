package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.models.User

/**
 * A person as lists and cards show them: names, images, role, location, short bio and the
 * segment (custom field group) shown with them.
 */
open class PersonThinData : PersonTinyData()
{
    @JvmField @SerializedName("first_name")                 var firstName: String = ""
    @JvmField @SerializedName("last_name")                  var lastName: String = ""
    @JvmField @SerializedName("full_name")                  var fullName: String = ""
    @JvmField @SerializedName("background_image_url")       var backgroundImageUrl: String = ""
    @JvmField @SerializedName("location")                   var location: String = ""
    @JvmField @SerializedName("short_bio")                  var miniBio: String = ""
    @JvmField @SerializedName("has_guessed_location")       var hasGuessedLocation: Boolean = false
    @JvmField @SerializedName("is_limited_member")          var isLimitedMember: Boolean = false
    @JvmField @SerializedName("gamification_milestone_day") var gamificationMilestoneDay: Int = 0
    @JvmField @SerializedName("membership")                 var membership: MembershipData = MembershipData()
    @JvmField @SerializedName("enabled_features")           var enabledFeatures: MemberEnabledFeaturesData = MemberEnabledFeaturesData()
    @JvmField @SerializedName("segment")                    var segment: SegmentData = SegmentData()

    @SerializedName("referred_by_user")
    private var referredBy: PersonThinData? = null

    /**
     * The member who referred this person; an empty person when there is none.
     */
    var referredByUser: PersonThinData
        get() = referredBy ?: PersonThinData()
        set(value)
        {
            referredBy = value
        }

    /**
     * The server's full name, or first and last name joined when it sent none.
     */
    fun getFullName(): String
    {
        if (fullName.isNotBlank())
        {
            return fullName
        }
        return "$firstName $lastName".trim()
    }

    /**
     * False when nobody is signed in.
     */
    fun isCurrentUser(): Boolean = User.hasCurrent() && User.current().id == id

    /**
     * A shallow copy holding only the fields of PersonThinData, whatever the runtime class.
     */
    override fun copy(): PersonThinData = copyThinInto(PersonThinData())

    protected fun <T : PersonThinData> copyThinInto(target: T): T
    {
        copyInto(target)
        target.firstName = firstName
        target.lastName = lastName
        target.fullName = fullName
        target.backgroundImageUrl = backgroundImageUrl
        target.location = location
        target.miniBio = miniBio
        target.hasGuessedLocation = hasGuessedLocation
        target.isLimitedMember = isLimitedMember
        target.gamificationMilestoneDay = gamificationMilestoneDay
        target.membership = membership.copy()
        target.enabledFeatures = enabledFeatures.copy()
        target.segment = segment
        target.referredBy = referredBy
        return target
    }
}
