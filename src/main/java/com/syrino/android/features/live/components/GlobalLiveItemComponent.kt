/*
 * Renders one live space as a card that switches between a compact collapsed layout and an
 * expanded layout with a video player. The content comes from model.liveSpace. While the view is
 * attached, a property-change callback refreshes the member-count labels on the UI thread.
 * onPopulateView sizes the card from the number of online live spaces and reapplies video settings
 * only when liveSpaceDataDirty is set. It then shows one set of layouts or the other according to
 * isCollapsed. Chevron taps call model.onToggleCollapsedHandler, which the gallery sets up to
 * forward to its own handler.
 */
package com.syrino.android.features.live.components

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import app.dispatch6.CallbackDispatcher
import app.dispatch8.LiveItemBinder
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.databinding.ComponentGlobalLiveItemBinding
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.setLayoutParamsWidth
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class GlobalLiveItemComponent(model: GlobalLiveItemModel) :
    BaseComponent<GlobalLiveItemComponent, GlobalLiveItemModel>(model) {

    // region View Bindings
    val binding: ComponentGlobalLiveItemBinding by AutoComponentViewBinding(this) { _, root ->
        ComponentGlobalLiveItemBinding.bind(root)
    }
    // endregion

    // region Properties
    override fun getLayoutResource(): Int = R.layout.component_global_live_item

    /**
     * The update is posted to the UI thread, so a property change raised on another thread still
     * touches views only there. Any propertyId triggers the refresh, not just the count.
     */
    private val propertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            AppUtil.runOnUiThread { updateMemberCount() }
        }
    }
    // endregion

    // region Lifecycle
    override fun onComponentViewAttached() {
        super.onComponentViewAttached()
        // The callback is added to the liveSpace that is set at attach time and removed on detach,
        // so count updates arrive only while the view is attached.
        model.liveSpace.addOnPropertyChangedCallback(propertyChangedCallback)
    }

    override fun onComponentViewDetached() {
        // Removing the callback before calling super reverses the attach order, where super runs
        // first.
        model.liveSpace.removeOnPropertyChangedCallback(propertyChangedCallback)
        super.onComponentViewDetached()
    }

    override fun onInitializeLayout(view: View) {
        // Tapping the item opens its live stream; either chevron toggles collapse.
        model.onClickHandler = CallbackDispatcher(this, 9)

        // Each chevron gets its own tint: the plain icon color for the collapsed chevron and the
        // on-image color for the expanded one.
        binding.collapsedChevronButton.apply {
            setColorFilter(MNColor.iconColor.get(binding.collapsedChevronButton))
            setOnClickListener {
                model.onToggleCollapsedHandler(Unit)
            }
        }

        binding.expandedChevronButton.apply {
            setColorFilter(MNColor.iconOnImageColor.get(binding.expandedChevronButton))
            setOnClickListener {
                model.onToggleCollapsedHandler(Unit)
            }
        }
    }

    override fun onPopulateView() {
        // When exactly one live space is online, the item fills the row's width; with more than
        // one, each item wraps its content so several fit side by side.
        binding.root.apply {
            setLayoutParamsWidth(
                if (Network.current().onlineLiveSpaces.count == 1) ViewGroup.LayoutParams.MATCH_PARENT
                else ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setLayoutParamsHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        binding.cardContainer.apply {
            // The card width comes from the highlight height times the HD aspect ratio. For
            // example, with a height of 200 and a 16/9 ratio, the width is about 355.6; a single
            // space subtracts the medium margin from that, and several spaces take 90% of it,
            // about 320.
            val heightDp = resolveDimen(R.dimen.height_feature_highlight)
            val widthPort = heightDp * AspectRatio.HD.ratio

            setLayoutParamsWidth(
                if (Network.current().onlineLiveSpaces.count == 1) {
                    (widthPort - resolveDimen(R.dimen.margin_medium)).toInt()
                } else {
                    (widthPort * .9).toInt()
                }
            )
        }

        binding.liveVideo.apply {
            // Source settings are applied only while the dirty flag is set, and the flag is then
            // cleared, so populating the same space again does not reset the player. The height,
            // layout and visibility below are still updated on every populate.
            if (model.liveSpaceDataDirty) {
                aspectRatio = model.liveSpace.aspectRatio
                mediaUri = Uri.parse(model.liveSpace.url)
                livespaceId = model.liveSpace.id
                fallbackAvatar = model.liveSpace.creator?.avatarUrl.orEmpty()
                shouldUseLowDefinition = true
                surfaceBackgroundColor = MNColor.fillOnImageEmphasisColor
                mute = model.isMuted

                model.liveSpaceDataDirty = false
            }

            // model.height is resolved against the view context on each populate, and updateLayout
            // applies it.
            fixedHeight = model.height.get(viewContext)
            updateLayout()
            visible(!model.isCollapsed)
        }

        // The collapsed and expanded layouts are shown in turn by isCollapsed. Each fills its
        // rows (title, host, badge, member count) as its action.
        binding.collapsedLayout.toggleVisibilityWithAction(model.isCollapsed, LiveItemBinder(this, 0))
        binding.liveVideo.visible(!model.isCollapsed)
        binding.expandedTopLayout.toggleVisibilityWithAction(!model.isCollapsed, LiveItemBinder(this, 1))
        binding.expandedBottomLayout.toggleVisibilityWithAction(!model.isCollapsed, LiveItemBinder(this, 2))
    }

    override fun onRenderLayout() {
    }
    // endregion

    fun updateMemberCount() {
        // Both labels are updated whichever layout is visible, so the hidden one is already
        // current when the item is toggled.
        binding.collapsedLivePresence.setText(model.liveSpace.abbreviatedCount)
        binding.expandedLivePresence.setText(model.liveSpace.abbreviatedCount)
    }
}
