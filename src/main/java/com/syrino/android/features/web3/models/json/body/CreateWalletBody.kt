package com.syrino.android.features.web3.models.json.body

import com.google.gson.annotations.SerializedName

/**
 * Request body that links a wallet to the user: the signed-in-with-Ethereum message, the wallet's
 * signature of it and the provider that signed.
 */
class CreateWalletBody
{
    @SerializedName("message")
    var message: String? = null

    @SerializedName("signature")
    var signature: String? = null

    @SerializedName("provider")
    var provider: String = ""
}
