package com.syrino.android.features.content.composer.toolbar

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.contracts.MenuOptionData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Holds the option menu's data and callbacks. The dirty flag lets the component rebuild its pages
 * only after menuData changes.
 */
class ComposerToolbarOptionMenuModel : BaseComponentModel<ComposerToolbarOptionMenuModel>() {

    var showUndoOption: Boolean = false
    var resetMenuOnEventClick: Boolean = true
    var onUndoClick: MNAction? = null
    var onEventOptionClick: MNConsumer<String>? = null
    /**
     * Only the menuData setter can set this and only markDynamicMenuOptionsClean can clear it.
     */
    var isDynamicMenuOptionsDirty: Boolean = false
        private set
    var menuData: List<MenuOptionData>? = null
        set(value) {
            isDynamicMenuOptionsDirty = true
            field = value
        }

    /**
     * Called by the component right after it rebuilds the pages.
     */
    fun markDynamicMenuOptionsClean() {
        isDynamicMenuOptionsDirty = false
    }
}
