/*
 * Rebuilds the primary or secondary right item of the web screen's title model from a header
 * button update, then reapplies the enabled state and marks the model dirty. A target of 0 means
 * the primary item, and any other value means the secondary one. Each new item gets a HookCallback
 * whose action number routes a tap back to the matching JS header handler: 2 or 3 for primary text
 * or icon, 4 or 5 for secondary text or icon.
 */
package app.webhooks

import com.syrino.android.data.json.webui.JSHeaderButtonData
import com.syrino.android.features.webui.WebJSHooks

/**
 * Applies a header button update to the primary (0) or secondary right item of the title.
 */
class HeaderButtonUpdater(
    private val webHooks: WebJSHooks,
    private val buttonData: JSHeaderButtonData,
    private val targetButton: Int
) : () -> Unit {

    override fun invoke() {
        when (targetButton) {
            0 -> {
                val titleModel = webHooks.webInterface.primaryTitle.model
                // The old item is removed before each set. When an update has both text and an
                // icon, the icon replaces the text, and the item ends up as an icon. The text is
                // asserted non-null, so a text update whose text is null throws.
                if (buttonData.hasTextUpdate()) {
                    titleModel.removePrimaryRightItem()
                    titleModel.setPrimaryRightTextButton(
                        buttonData.text!!,
                        HookCallback(webHooks, 2)
                    )
                }
                if (buttonData.hasIconUpdate()) {
                    titleModel.removePrimaryRightItem()
                    titleModel.setPrimaryRightIcon(
                        buttonData.iconResource,
                        HookCallback(webHooks, 3)
                    )
                }
                // The enabled state is reapplied after the replacement using the model's own
                // isEnabled flag. markDirty comes after all the item changes.
                titleModel.togglePrimaryRightEnabled(titleModel.isEnabled)
                titleModel.markDirty()
            }
            else -> {
                val titleModel = webHooks.webInterface.primaryTitle.model
                if (buttonData.hasTextUpdate()) {
                    titleModel.removeSecondaryRightItem()
                    titleModel.setSecondaryRightTextButton(
                        buttonData.text!!,
                        HookCallback(webHooks, 4)
                    )
                }
                if (buttonData.hasIconUpdate()) {
                    titleModel.removeSecondaryRightItem()
                    titleModel.setSecondaryRightIcon(
                        buttonData.iconResource,
                        HookCallback(webHooks, 5)
                    )
                }
                // The secondary item is enabled or disabled through this id string rather than
                // through a dedicated method like the one the primary item uses.
                titleModel.toggleRightItemEnabled("ID:Secondary_Right_Action", titleModel.isEnabled)
                titleModel.markDirty()
            }
        }
    }
}
