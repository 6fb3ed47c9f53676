package com.syrino.android.data.json.chat

/**
 * The kind of a system message in a chat, parsed from its server name; unknown names give UNKNOWN.
 */
enum class SystemEventKind(val serverName: String) {
    UNKNOWN("");

    companion object {
        @JvmStatic
        fun fromServerName(name: String?): SystemEventKind = values().firstOrNull { it.serverName == name } ?: UNKNOWN
    }
}
