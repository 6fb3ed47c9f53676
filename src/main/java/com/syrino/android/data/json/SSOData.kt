package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The network's single sign-on provider: its name and where to sign in or register.
 */
class SSOData : JsonData()
{
    @JvmField @SerializedName("name")            var name: String = ""
    @JvmField @SerializedName("auth_link")       var authLink: String = ""
    @JvmField @SerializedName("register_link")   var registerLink: String = ""
    @JvmField @SerializedName("use_in_app_browser") var useInAppBrowser: Boolean = false
    @JvmField @SerializedName("lock_avatar")     var lockAvatar: Boolean = false
    @JvmField @SerializedName("lock_short_bio")  var lockShortBio: Boolean = false

    override fun isEmpty(): Boolean = authLink.isEmpty()
}
