/*
 * Builds a row of avatar views, an avatar bar and a detail card once, then on each populate
 * refreshes all three from the segment's members and the current selection. Closing the card
 * resets the selection and marks this model dirty, which drives the next populate. The detail
 * card's own model is filled in during that populate and marked dirty so the card redraws itself.
 */
package com.syrino.android.features.calnorex.components

import android.view.View
import android.widget.FrameLayout
import app.compose.wrappers.EditPostAction
import aboutme.ComponentEventHandler
import com.google.android.material.imageview.ShapeableImageView
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.data.models.generic.SimpleIndexablePageableModel
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.databinding.ComponentCalnoRexBinding
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * People explorer of one segment: a row of member avatars ending in an add-member tile, a
 * scrollable avatar bar of the same members, and a detail card of the selected member.
 */
class CalnoRexComponent(model: CalnoRexComponentModel) :
    BaseComponent<CalnoRexComponent, CalnoRexComponentModel>(model) {
    val binding by AutoComponentViewBinding(this) { ComponentCalnoRexBinding.bind(rootView) }

    /**
     * Holds MAX_AVATARS + 1 views, created once in onInitializeLayout and reused by index on every
     * populate.
     */
    val avatarViews = ArrayList<ShapeableImageView>()
    val avatarBar = AvatarBarComponent(AvatarBarModel())
    val selectedAvatarDetail = AvatarDetailComponent.create()

    override fun getLayoutResource(): Int = R.layout.component_people_explorer

    override fun onInitializeLayout(view: View) {
        // One view per shown member plus the add-member tile at the end.
        for (index in 0..MAX_AVATARS) {
            // 0..MAX_AVATARS is inclusive, so with MAX_AVATARS = 6 the loop makes seven views.
            val avatarView = ShapeableImageView(view.context)
            avatarView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            avatarViews.add(avatarView)
            binding.avatarsContainer.addView(avatarView)
        }

        // The avatar size is copied only here, so changing model.avatarSize after layout setup
        // does not reach the bar.
        avatarBar.model.avatarSize = model.avatarSize
        avatarBar.model.onAvatarClickListener =
            ComponentEventHandler(this, ComponentEventHandler.Type.PEOPLE_EXPLORER_SELECTION)
        avatarBar.attachRootView(binding.selectableAvatarsList.root)

        selectedAvatarDetail.attachRootView(binding.selectedAvatarDetailContainer.root)
        // Closing resets the selection to a new MemberData and marks the model dirty, so the next
        // populate hides the detail card.
        selectedAvatarDetail.model.onCloseClickListener = {
            model.selectedAvatar = com.syrino.android.data.json.MemberData()
            model.markDirty()
        }
    }

    override fun onPopulateView() {
        // Caps the member views at MAX_AVATARS: 3 members give 3 and 10 members give 6.
        val shown = model.peopleList.size.coerceAtMost(MAX_AVATARS)
        avatarViews.forEachIndexed { index, avatarView ->
            // Views past the members and the tile stay hidden.
            avatarView.visibility = if (index <= shown) View.VISIBLE else View.GONE
            // With 3 members, indices 0 to 2 show members, index 3 is the add tile, and indices 4
            // to 6 stay gone.
            if (index <= shown) {
                (avatarView.layoutParams as FrameLayout.LayoutParams).marginStart =
                    index * avatarView.resources.getDimensionPixelSize(R.dimen.avatar_bar_item_side_spacing) * 4
                // The add tile is passed peopleList.size rather than its view index, so with 10
                // members it gets 10 while sitting at index 6.
                EditPostAction(this, if (index < shown) index else model.peopleList.size, 6).invoke(avatarView)
            }
        }

        // The bar gets every member, not only the first MAX_AVATARS, and it has to be notified
        // after its data source is replaced.
        avatarBar.model.dataSource =
            SimpleIndexablePageableModel(model.peopleList.map { Avatar.createForPerson(it) })
        avatarBar.model.notifyDataSourceChanged()

        selectedAvatarDetail.model.apply {
            toggleVisible(model.isAnyAvatarSelected())
            // avatar is assigned before the analytics event is built, so the event carries the id
            // of the new selection.
            avatar = model.selectedAvatar
            avatarClickAnalyticsEventModel =
                createClickEvent(ClickEvent.MEMBERS_EXPLORE_DETAIL_DISPLAY_USER, ObjectType.USER, avatar.id.toString())
            // Marking the card's model dirty makes the card redraw with the new avatar.
            markDirty()
        }
    }

    override fun onRenderLayout() {}

    /**
     * Names the event by clickEventName, whereas createClickEvent below ties it to an object id.
     */
    fun createAnalyticsEvent(clickEvent: ClickEvent, objectType: ObjectType, clickEventName: String): ClickAnalyticsEventModel =
        ClickAnalyticsEventModel(clickEvent, clickEventName = clickEventName, objectType = objectType)

    fun createClickEvent(clickEvent: ClickEvent, objectType: ObjectType, objectId: String): ClickAnalyticsEventModel =
        ClickAnalyticsEventModel(clickEvent, objectType = objectType, objectId = objectId)

    companion object {
        // Caps the member views; one more view is kept for the add tile.
        const val MAX_AVATARS = 6

        fun create(): CalnoRexComponent = CalnoRexComponent(CalnoRexComponentModel())
    }
}
