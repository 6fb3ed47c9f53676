/*
 * Renders one chat attribution row (avatar, member name and timestamp) from a
 * ChatAttributionModel. onPopulateView copies model values into the bound views, and
 * onRenderLayout attaches click listeners. Both reach the views through the layout binding. All
 * three views report the same member id to the model's profile click handler.
 */
package com.syrino.android.features.chat.component.detail

import android.view.View
import com.syrino.android.R
import com.syrino.android.data.constants.Elevation
import com.syrino.android.databinding.ComponentChatAttributionBinding
import com.syrino.android.extensions.toStandardTime
import com.syrino.android.extensions.toggleElevation
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ChatAttributionComponent(
    model: ChatAttributionModel
) : BaseComponent<ChatAttributionComponent, ChatAttributionModel>(model) {

    // region Properties
    private val binding by AutoComponentViewBinding(this) {
        ComponentChatAttributionBinding.bind(it)
    }
    // endregion

    override fun getLayoutResource(): Int = R.layout.component_chat_attribution

    // region Lifecycle
    override fun onInitializeLayout(view: View) {
        // No initialization needed
    }

    override fun onPopulateView() {
        binding.apply {
            // The avatar's own model must receive the person and tracking mode before refreshData
            // below, which redraws from those values.
            avatarImage.model.let {
                it.person = model.member
                it.updateTrackingMode = model.updateTrackingMode
            }
            avatarImage.refreshData()
            avatarImage.toggleElevation(model.hasShadow, Elevation.LOW_ELEVATION)

            nameText.text = model.member.fullName
            nameText.toggleTextShadow(model.hasShadow)
            // The raw timestamp string is first formatted with toStandardTime for the view's
            // context, then inserted into the date_at_time string resource.
            timestampText.text = resolveString(R.string.date_at_time, model.timestamp
                .toStandardTime(timestampText.context))
            timestampText.toggleTextShadow(model.hasShadow)
            // The text and shadow are set even when hasTimestamp is false; only the visibility
            // changes.
            timestampText.visible(model.hasTimestamp)
        }
    }

    override fun onRenderLayout() {
        binding.apply {
            avatarImage.setOnClickListener {
                // The handler and member are read when the click happens, so after a repopulate
                // the click sends the current member id. With a null handler the click does
                // nothing.
                model.onUserProfileClickHandler?.accept(model.member.id)
            }
            nameText.setOnClickListener {
                model.onUserProfileClickHandler?.accept(model.member.id)
            }
            timestampText.setOnClickListener {
                model.onUserProfileClickHandler?.accept(model.member.id)
            }
        }
    }
    // endregion
}
