package com.syrino.android.data.json.webui

import com.syrino.android.data.json.JsonData

/**
 * Contains data for creating a menu of multiple items
 */
class JSMultiItemMenuData : JsonData()
{
    var title: String = ""
    var description: String = ""
    var allowCancel: Boolean = true
    var items: List<JSMenuItemData> = arrayListOf()

    /**
     * A menu with a title or description but no items still counts as empty.
     */
    override fun isEmpty() = items.isEmpty()
}
