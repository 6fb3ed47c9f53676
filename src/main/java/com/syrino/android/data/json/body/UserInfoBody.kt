/*
 * Builds the request body that describes this installation for the app-token call. Each field is
 * filled when the object is created, from build constants and the device's Build values.
 */
package com.syrino.android.data.json.body

import android.os.Build
import com.google.gson.annotations.SerializedName
import com.syrino.android.BuildConfig
import com.syrino.android.app.BuildConstants

/** Describes this installation when the app asks for its app token. */
class UserInfoBody
{
    @SerializedName("uuid") var uuid: String = BuildConstants.UUID.get
    @SerializedName("platform") var platform: String = "android"
    // Build strings come from Java, so the empty-string fallback keeps these non-null fields from
    // holding null.
    @SerializedName("os_version") var osVersion: String = Build.VERSION.RELEASE ?: ""
    @SerializedName("device_model") var deviceModel: String = Build.MODEL ?: ""
    @SerializedName("app_version_code") var appVersionCode: Int = BuildConfig.VERSION_CODE
}
