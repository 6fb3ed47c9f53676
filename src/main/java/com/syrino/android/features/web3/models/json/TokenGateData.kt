/*
 * Holds one token gate as Gson parses it from JSON, with defaults so that absent fields stay
 * non-null. It also builds a link and a shortened contract address from those fields. The two
 * char-count constants are public so that Wallet shortens addresses the same way.
 */
package com.syrino.android.features.web3.models.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.extensions.getIfNotBlank
import com.syrino.android.extensions.inTextEllipsis

class TokenGateData : JsonData()
{
    companion object
    {
        // Prefix joined with contractAddress to form the argument passed to getIfNotBlank in
        // getEtherscanLink.
        private const val ETHERSCAN_TOKEN_LINK_HOST = "https://etherscan.io/address/"

        const val WEB3_WALLET_FORMAT_START_CHAR_COUNT = 6
        const val WEB3_WALLET_FORMAT_END_CHAR_COUNT = 4
    }

    @SerializedName("id")
    var id: Long = -1L

    @SerializedName("token_name")
    var tokenName: String = ""

    @SerializedName("token_symbol")
    var tokenSymbol: String = ""

    @SerializedName("token_type")
    var tokenType: String = ""

    @SerializedName("token_id_filter")
    var tokenIdFilter: String = ""

    @SerializedName("contract_address")
    var contractAddress: String = ""

    @SerializedName("token_etherscan_link")
    var tokenEtherscanLink: String = ""

    @SerializedName("token_image_url")
    var tokenImageUrl: String = ""

    @SerializedName("token_external_url")
    var tokenExternalUrl: String = ""

    @SerializedName("token_amount")
    var tokenAmount: String = ""

    @SerializedName("chain_id")
    var chainId: String = ""

    fun getEtherscanLink(): String
    {
        return tokenEtherscanLink.getIfNotBlank(ETHERSCAN_TOKEN_LINK_HOST + contractAddress)
    }

    fun getShortAddress(): String
    {
        return contractAddress.inTextEllipsis(
            WEB3_WALLET_FORMAT_START_CHAR_COUNT,
            WEB3_WALLET_FORMAT_END_CHAR_COUNT
        )
    }

    override fun isEmpty(): Boolean
    {
        // An id missing from the JSON leaves the default -1, so that object counts as empty; any
        // id from 0 up counts as present.
        return this.id <= -1L
    }
}
