/*
 * Holds the fields of a sign-in message. It can render them through a string resource for signing,
 * or serialize them to JSON. Emptiness is computed once at construction, and a default instance is
 * always empty.
 */
package com.syrino.android.features.web3.connection.model

import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.empty
import com.syrino.android.presenters.utils.JsonConverter

data class SiweMessage(
    @SerializedName("domain")
    val domain: String = String.empty(),
    @SerializedName("uri")
    val uri: String = String.empty(),
    @SerializedName("address")
    val address: String = String.empty(),
    @SerializedName("statement")
    val statement: String = String.empty(),
    @SerializedName("version")
    val version: String = String.empty(),
    @SerializedName("chainId")
    val chainId: Long = 1L,
    @SerializedName("nonce")
    val nonce: String = String.empty(),
    @SerializedName("issuedAt")
    val issuedAt: String = String.empty()
) {
    /**
     * Marked transient so Gson leaves it out of JSON. statement is not checked, so a blank
     * statement alone does not make the message empty.
     */
    @Transient
    private val empty: Boolean = address.isBlank() || domain.isBlank() || version.isBlank() || chainId <= -1L || uri.isBlank() || nonce.isBlank()
            || issuedAt.isBlank()

    fun ifEmpty(defaultValue: () -> SiweMessage): SiweMessage {
        return if (empty) defaultValue() else this
    }

    /**
     * The arguments must stay in this order (domain, address, statement, uri, version, chainId,
     * nonce, issuedAt) to match the placeholders of label_siwe_message.
     */
    fun toMessage(): MNString =
        MNString.fromStringRes(
            R.string.label_siwe_message,
            domain,
            address,
            statement,
            uri,
            version,
            chainId,
            nonce,
            issuedAt
        )

    fun toJsonString(): String {
        return JsonConverter.serializeSiweMessage(this)
    }

    fun isEmpty(): Boolean {
        return empty
    }
}
