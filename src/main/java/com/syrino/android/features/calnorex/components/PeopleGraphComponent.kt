/*
 * Shows a person's avatar at the centre of two stroked circles, with up to twelve similar-member
 * avatars around it and a detail card for whichever one is tapped. Layout setup collects and
 * styles the avatar views once, and each populate pass then reads the model to decide which
 * avatars show and what the card holds. A tap or the card's close button only changes the model's
 * selected person and marks the model dirty. The card's contents and visibility are set from that
 * selection on the next populate pass.
 */
package com.syrino.android.features.calnorex.components

import android.view.View

import androidx.transition.Fade
import androidx.transition.TransitionManager

import com.google.android.material.imageview.ShapeableImageView
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.Elevation
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Stroke
import com.syrino.android.databinding.ComponentPeopleGraphBinding
import com.syrino.android.extensions.paintBackgroundStroke
import com.syrino.android.extensions.load
import com.syrino.android.extensions.setElevation
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.toColorStateList
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Instances come only from create, which seeds a new model with the person whose graph is drawn.
 */
class PeopleGraphComponent private constructor(model: PeopleGraphComponentModel) :
    BaseComponent<PeopleGraphComponent, PeopleGraphComponentModel>(model) {
    val binding by AutoComponentViewBinding(this) { ComponentPeopleGraphBinding.bind(rootView) }

    /**
     * Filled in onInitializeLayout in slot order, so list index i is the i-th avatar position and
     * also the index into the similar-members list.
     */
    val avatarViews = ArrayList<ShapeableImageView>()
    val fadeTransition: Fade = Fade(Fade.IN).apply { setDuration(300L) }
    /**
     * A child component whose model is written by this component on every populate pass.
     */
    val selectedAvatarDetail = AvatarDetailComponent.create()

    companion object {
        fun create(person: Person): PeopleGraphComponent {
            val model = PeopleGraphComponentModel()
            model.owningMember = person
            return PeopleGraphComponent(model)
        }
    }

    override fun onInitializeLayout(view: View) {
        binding.innerCircle.apply {
            this.paintBackgroundStroke(Stroke.create(R.dimen.stroke_standard, MNColor.borderColor))
        }

        binding.outerCircle.apply {
            this.paintBackgroundStroke(Stroke.create(R.dimen.stroke_standard, MNColor.borderColor))
        }

        binding.owningAvatar.apply {
            strokeWidth = resolveDimen(R.dimen.stroke_width_avatar).toFloat()
            strokeColor = resolveColor(R.color.pending_asterisk).toColorStateList()
            setElevation(Elevation.VERY_HIGH_ELEVATION)
        }

        avatarViews.apply {
            add(binding.avatar1)
            add(binding.avatar2)
            add(binding.avatar3)
            add(binding.avatar4)
            add(binding.avatar5)
            add(binding.avatar6)
            add(binding.avatar7)
            add(binding.avatar8)
            add(binding.avatar9)
            add(binding.avatar10)
            add(binding.avatar11)
            add(binding.avatar12)
        }

        avatarViews.forEach {
            it.apply {
                strokeWidth = resolveDimen(R.dimen.stroke_width_avatar).toFloat()
                strokeColor = resolveColor(R.color.pending_asterisk).toColorStateList()
                setElevation(Elevation.VERY_HIGH_ELEVATION)
            }
        }

        // Links the card to the included layout's root, and routes its close button back here so
        // closing clears the selection in this model.
        selectedAvatarDetail.attachRootView(binding.selectedAvatarDetailContainer.root)
        (selectedAvatarDetail.model).onCloseClickListener = ::onClickClose
    }

    override fun getLayoutResource(): Int = R.layout.component_people_graph

    /**
     * Runs after onInitializeLayout, because it relies on avatarViews being filled and the card
     * being attached.
     */
    override fun onPopulateView() {
        val model = model
        binding.avatarsContainer.setLayoutParamsHeight(model.getHeight(viewContext))

        binding.owningAvatar.apply {
            load(model.owningMember.avatarUrl)
        }

        // An avatar is shown only when a member exists at its index. With 5 similar members, slots
        // 0 to 4 show and slots 5 to 11 are hidden. Members beyond the twelfth get no slot.
        for (viewIndex in avatarViews.indices) {
            val avatarView = avatarViews[viewIndex]
            // The click action captures viewIndex, so tapping slot 3 selects
            // similarMembersList[3].
            avatarView.toggleVisibilityWithAction(viewIndex < model.owningMember.similarMembersList.size, { onClickAvatar(viewIndex) })
        }

        val selectedAvatarDetailModel = selectedAvatarDetail.model

        // beginDelayedTransition must run before the visibility change below so that the change
        // fades. Because it only runs while a person is selected, showing the card fades in, but
        // hiding it after close does not animate.
        if (model.isAnyPersonSelected()) {
            TransitionManager.beginDelayedTransition(binding.root, fadeTransition.addTarget(selectedAvatarDetail.rootView))
        }

        selectedAvatarDetailModel.apply {
            toggleVisible(model.isAnyPersonSelected())
            avatar = model.selectedPerson
            owningSpace = model.owningSpace

            // These events are rebuilt on every pass from the current avatar's id, including when
            // nothing is selected.
            avatarClickAnalyticsEventModel = createAnalyticsEvent(ClickEvent.PROFILE_PEOPLE_GRAPH_CARD_AVATAR, avatar.id.toString())
            primaryButtonClickAnalyticsEventModel = createAnalyticsEvent(ClickEvent.PROFILE_PEOPLE_GRAPH_CARD_CHAT_BUTTON, avatar.id.toString())
            secondaryButtonClickAnalyticsEventModel = createAnalyticsEvent(ClickEvent.PROFILE_PEOPLE_GRAPH_CARD_VIEW_PROFILE_BUTTON, avatar.id.toString())

            markDirty()
        }
    }

    override fun onRenderLayout() {}

    /**
     * Tags the clicked user as the resource and the owning member as the container, so each event
     * records whose graph the tap happened in.
     */
    fun createAnalyticsEvent(clickEvent: ClickEvent, resourceId: String): ClickAnalyticsEventModel {
        return ClickAnalyticsEventModel(
            clickEvent,
            resourceType = ObjectType.USER,
            resourceId = resourceId,
            containerType = ObjectType.USER,
            containerId = model.owningMember.id.toString(),
        )
    }

    /**
     * Indexes getSimilarMembers, which is the same list whose size controlled which slots were
     * made visible.
     */
    private fun onClickAvatar(avatarIndex: Int) {
        model.selectedPerson = model.getSimilarMembers()[avatarIndex]
        model.markDirty()
    }

    private fun onClickClose(view: View) {
        // Replaces the selection with a fresh MemberData, the same value the model starts with,
        // which isAnyPersonSelected checks against.
        model.selectedPerson = MemberData()
        model.markDirty()
    }
}
