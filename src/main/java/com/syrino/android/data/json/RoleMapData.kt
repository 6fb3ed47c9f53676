package com.syrino.android.data.json

/** The server's answer to the call that returns it; the app reads nothing from it but its arrival. */
class RoleMapData : JsonData() {
    override fun isEmpty(): Boolean = false
}
