/*
 * Immutable Gson-mapped holder for a message tied to a wallet address; its JSON keys are camelCase
 * and match the property names, unlike the snake_case keys in Wallet.
 */
package com.syrino.android.features.web3.models.json

import com.google.gson.annotations.SerializedName

class WalletMessageData(
    @SerializedName("address") val address: String,
    @SerializedName("chainId") val chainId: Int,
    @SerializedName("domain") val domain: String,
    @SerializedName("issuedAt") val issuedAt: String,
    @SerializedName("nonce") val nonce: String,
    @SerializedName("statement") val statement: String,
    @SerializedName("uri") val uri: String,
    @SerializedName("version") val version: String
)
