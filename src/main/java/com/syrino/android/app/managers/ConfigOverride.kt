/*
 * Holds optional replacements for the server URL and app credentials; each field defaults to null
 * when not supplied.
 */
package com.syrino.android.app.managers

data class ConfigOverride(
    val serverUrl: String? = null,
    val appId: String? = null,
    val appSecret: String? = null)
