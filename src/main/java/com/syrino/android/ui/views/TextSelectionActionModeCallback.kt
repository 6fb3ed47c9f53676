package com.syrino.android.ui.views

import android.content.Context
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.contracts.MenuOptionData

/**
 * An ActionMode.Callback for handling text selection actions.
 * Supports a "Make it Better" feature that shows enhancement type options.
 *
 * @param context The context for resolving strings
 * @param getSelectedText Lambda to get the currently selected text
 * @param onEnhancementTypeSelected Lambda called when user selects an enhancement type
 * @param shouldShowMakeItBetter Lambda to determine if "Make it Better" should be available
 */
class TextSelectionActionModeCallback(
    private val context: Context,
    private val getSelectedText: () -> String,
    private val onEnhancementTypeSelected: MNBiConsumer<String, String>,
    private val shouldShowMakeItBetter: () -> Boolean
) : ActionMode.Callback {

    /**
     * Custom ids sit above the platform ids. Enhancement items use base + typeIndex*100 +
     * subIndex, so type 2, sub-option 3 gets 20203. The 1000-wide range is removed and matched as
     * a block.
     */
    private companion object {
        /** Menu item ID for the "Make it Better" action button. */
        const val MENU_ITEM_MAKE_IT_BETTER = 10001

        /** Menu item ID for the "Cancel" action button shown when in enhancement type mode. */
        const val MENU_ITEM_CANCEL = 10002

        /** Base menu item ID for enhancement type items. Actual IDs range from base to base+999. */
        const val MENU_ITEM_ENHANCEMENT_TYPE_BASE = 20000
    }

    private var enhancementTypes: List<MenuOptionData> = emptyList()
    /**
     * Switches the menu between the standard items and the enhancement options. It is cleared when
     * the action mode ends.
     */
    private var makeItBetterSelected = false

    /**
     * Sets the enhancement types to display in the menu.
     * @param types List of MenuOptionData containing eventName as type value and displayName as label.
     */
    fun setEnhancementTypes(types: List<MenuOptionData>) {
        // Read on the next onPrepareActionMode. With an empty list, Make it Better is not offered.
        enhancementTypes = types
    }

    /**
     * Cleans up resources. Currently a no-op.
     */
    fun cleanup() {
        // enhancementTypes are simple data, no listeners to remove
    }

    /**
     * Returning true starts the mode. All items are built in onPrepareActionMode, which runs again
     * after each invalidate.
     */
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        // This runs on every invalidate. Items are added only if missing, so repeated prepares do
        // not duplicate Cancel or the standard items.
        if (makeItBetterSelected) {
            // Remove all standard items except Cancel
            menu.removeItem(android.R.id.cut)
            menu.removeItem(android.R.id.copy)
            menu.removeItem(android.R.id.paste)
            menu.removeItem(android.R.id.selectAll)
            menu.removeItem(MENU_ITEM_MAKE_IT_BETTER)

            // Add Cancel item if not already present
            if (menu.findItem(MENU_ITEM_CANCEL) == null) {
                menu.add(0, MENU_ITEM_CANCEL, 0, R.string.cancel).apply {
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    contentDescription = context.getString(R.string.cancel_description)
                }
            }

            // Add enhancement types individually (not in submenus)
            enhancementTypes.forEachIndexed { typeIndex, type ->
                if (type.subMenuOptions.isNotEmpty()) {
                    // For types with subcategories, add each subcategory as a separate menu item
                    type.subMenuOptions.forEachIndexed { subIndex, subCategoryOption ->
                        // Use type index * 100 + sub index to avoid collisions
                        val itemId = MENU_ITEM_ENHANCEMENT_TYPE_BASE + (typeIndex * 100) + subIndex
                        if (menu.findItem(itemId) != null) return@forEachIndexed
                        menu.add(
                            0,
                            itemId,
                            subIndex,
                            subCategoryOption.displayName
                        ).apply {
                            setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                            contentDescription = MNString.fromStringRes(R.string.make_it_better_option, subCategoryOption.displayName.orEmpty()).get(context)
                        }
                    }
                } else {
                    // If no subcategories, add the type itself
                    val itemId = MENU_ITEM_ENHANCEMENT_TYPE_BASE + (typeIndex * 100)
                    if (menu.findItem(itemId) != null) return@forEachIndexed
                    menu.add(0, itemId, typeIndex, type.displayName).apply {
                        setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                        contentDescription = MNString.fromStringRes(R.string.make_it_better_option, type.displayName.orEmpty()).get(context)
                    }
                }
            }
        } else {
            // Normal state: show standard items
            menu.removeItem(MENU_ITEM_CANCEL)
            (MENU_ITEM_ENHANCEMENT_TYPE_BASE until MENU_ITEM_ENHANCEMENT_TYPE_BASE + 1000).forEach { itemId ->
                menu.removeItem(itemId)
            }

            // The standard items were removed in the enhancement state, so they are recreated
            // here. Orders 1–4 place them after Make it Better, which has order 0.
            if (menu.findItem(android.R.id.cut) == null) {
                menu.add(0, android.R.id.cut, 1, android.R.string.cut).apply {
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                }
            }
            if (menu.findItem(android.R.id.copy) == null) {
                menu.add(0, android.R.id.copy, 2, android.R.string.copy).apply {
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                }
            }
            if (menu.findItem(android.R.id.paste) == null) {
                menu.add(0, android.R.id.paste, 3, android.R.string.paste).apply {
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                }
            }
            if (menu.findItem(android.R.id.selectAll) == null) {
                menu.add(0, android.R.id.selectAll, 4, android.R.string.selectAll).apply {
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                }
            }

            // Needs both the caller's check and at least one enhancement type. Otherwise the
            // enhancement state would show only Cancel.
            if (shouldShowMakeItBetter() && enhancementTypes.isNotEmpty()) {
                if (menu.findItem(MENU_ITEM_MAKE_IT_BETTER) == null) {
                    menu.add(0, MENU_ITEM_MAKE_IT_BETTER, 0, R.string.make_it_better).apply {
                        setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                        contentDescription = context.getString(R.string.make_it_better_description)
                    }
                }
            }
        }
        return true
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        return when {
            item.itemId == MENU_ITEM_MAKE_IT_BETTER -> {
                makeItBetterSelected = true
                // invalidate makes onPrepareActionMode rebuild the menu for the new state.
                mode.invalidate()
                true
            }
            item.itemId == MENU_ITEM_CANCEL -> {
                makeItBetterSelected = false
                mode.invalidate()
                true
            }
            item.itemId in MENU_ITEM_ENHANCEMENT_TYPE_BASE..<(MENU_ITEM_ENHANCEMENT_TYPE_BASE + 1000) -> {
                // This is the offset from the base. 20203 gives 203, which matches type 2,
                // sub-option 3.
                val itemId = item.itemId - MENU_ITEM_ENHANCEMENT_TYPE_BASE

                // Check if this is a subcategory item or a regular type without subcategories
                val selectedOption = enhancementTypes.withIndex().firstNotNullOfOrNull { (typeIndex, type) ->
                    if (type.subMenuOptions.isNotEmpty()) {
                        // Check if this itemId matches any subcategory
                        val baseItemId = typeIndex * 100
                        type.subMenuOptions.withIndex().firstOrNull { (subIndex, _) ->
                            subIndex + baseItemId == itemId
                        }?.value
                    } else {
                        // A type without sub-options matches only when the start of its block
                        // equals the offset.
                        if (typeIndex * 100 == itemId) type else null
                    }
                }

                // An id that matches nothing returns false and leaves the mode open.
                selectedOption?.let { option ->
                    val text = getSelectedText()
                    // The selected text is read at click time and passed with the option's
                    // eventName.
                    onEnhancementTypeSelected.accept(option.eventName.orEmpty(), text)
                    // Finishing the mode triggers onDestroyActionMode, which resets the
                    // enhancement state.
                    mode.finish()
                    true
                } ?: false
            }
            else -> false
        }
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        // Reset state when action mode is destroyed
        makeItBetterSelected = false
    }
}
