/*
 * Describes one linked wallet as parsed from JSON. It shortens its address with the same character
 * counts as TokenGateData and decides whether it is active from its purchase count.
 */
package com.syrino.android.features.web3.models.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.extensions.inTextEllipsis

class Wallet : JsonData()
{
    /**
     * Marked transient, so Gson skips it when serializing and parsing and it stays local state.
     */
    @Transient
    var isSelected = false

    @SerializedName("id")
    var id: Long = -1L

    @SerializedName("provider")
    var provider: String = ""

    @SerializedName("provider_image_url")
    var providerImageUrl: String = ""

    @SerializedName("address")
    var address: String = ""

    @SerializedName("purchase_count")
    var purchaseCount = -1

    fun getShortAddress(): String
    {
        return address.inTextEllipsis(
            TokenGateData.WEB3_WALLET_FORMAT_START_CHAR_COUNT,
            TokenGateData.WEB3_WALLET_FORMAT_END_CHAR_COUNT
        )
    }

    fun isActive(): Boolean
    {
        // The default of -1 and a count of 0 both make the wallet inactive.
        return purchaseCount > 0
    }

    override fun isEmpty(): Boolean
    {
        return this.id <= -1L
    }
}
