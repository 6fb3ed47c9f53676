package com.syrino.android.data.contracts

import com.google.gson.annotations.SerializedName

/**
 * One option of a dynamic menu: a label, the event it reports when picked, and optional sub-options
 * shown as a deeper menu level.
 */
class MenuOptionData {
    @SerializedName("display_name")
    var displayName: String? = null

    @SerializedName("event_name")
    var eventName: String? = null

    @SerializedName("sub_menu_options")
    var subMenuOptions: List<MenuOptionData> = emptyList()
}
