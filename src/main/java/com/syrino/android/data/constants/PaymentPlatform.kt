/*
 * Lists where a purchase was paid; Gson maps each lowercase JSON name to its constant.
 */
package com.syrino.android.data.constants

import com.google.gson.annotations.SerializedName

/**
 * Where a purchase was paid.
 */
enum class PaymentPlatform {
    @SerializedName("web")
    WEB,

    @SerializedName("apple")
    APPLE,

    @SerializedName("google")
    GOOGLE,

    @SerializedName("web3")
    WEB3
}
