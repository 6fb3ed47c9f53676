// Stand-in for WalletConnect v1's payload adapter (org.walletconnect.impls), JitPack-only and not
// served here: a method call (the app sends only Custom ones) as JSON-RPC, encrypted with the
// session key (AES-256-CBC, an HMAC-SHA256 over data and iv) into {data, hmac, iv}, and back.
package org.walletconnect.impls

import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONArray
import org.json.JSONObject
import org.walletconnect.Session

/**
 * prepare accepts only Custom calls, and any other kind fails its cast with ClassCastException.
 * parse gives Custom when the decrypted JSON has a method and Response otherwise, so no other call
 * kind ever comes back. The JSON is built with org.json, not Moshi.
 */
class MoshiPayloadAdapter : Session.PayloadAdapter
{
    override fun prepare(data: Session.MethodCall, key: String): String
    {
        val call = data as Session.MethodCall.Custom
        val json = JSONObject().put("jsonrpc", "2.0").put("id", call.id).put("method", call.method).put("params", JSONArray(call.params.orEmpty()))
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val encrypted = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(json.toString().toByteArray())
        return JSONObject().put("data", encrypted.hex()).put("hmac", hmac(key, encrypted, iv).hex()).put("iv", iv.hex()).toString()
    }

    override fun parse(payload: String, key: String): Session.MethodCall
    {
        val encrypted = JSONObject(payload)
        val data = encrypted.getString("data").unhex()
        val iv = encrypted.getString("iv").unhex()
        require(MessageDigest.isEqual(hmac(key, data, iv), encrypted.getString("hmac").unhex())) { "Invalid HMAC" }
        val json = JSONObject(String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(data)))
        val id = json.getLong("id")
        if (json.has("method"))
            return Session.MethodCall.Custom(id, json.getString("method"), plain(json.optJSONArray("params")) as List<*>?)
        val error = json.optJSONObject("error")?.let { Session.Error(it.optLong("code"), it.optString("message")) }
        return Session.MethodCall.Response(id, plain(json.opt("result")), error)
    }

    private fun cipher(mode: Int, key: String, iv: ByteArray) =
        Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(mode, SecretKeySpec(key.unhex(), "AES"), IvParameterSpec(iv)) }

    private fun hmac(key: String, data: ByteArray, iv: ByteArray): ByteArray =
        Mac.getInstance("HmacSHA256").run { init(SecretKeySpec(key.unhex(), "HmacSHA256")); update(data); doFinal(iv) }

    /** JSON objects and arrays as maps and lists, JSON null as null. */
    private fun plain(value: Any?): Any? = when (value)
    {
        is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it)) }
        is JSONArray -> (0 until value.length()).map { plain(value.get(it)) }
        JSONObject.NULL -> null
        else -> value
    }

    private fun ByteArray.hex() = joinToString("") { "%02x".format(it) }

    private fun String.unhex() = chunked(2).map { it.toInt(16).toByte() }.toByteArray()
}
