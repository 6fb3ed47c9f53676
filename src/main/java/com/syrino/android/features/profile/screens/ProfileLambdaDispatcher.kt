/*
 * Packs several profile-area callbacks into one Function1, with kind choosing how target and the
 * argument are cast and what runs. The branches style an about-me button, open a menu or a post,
 * save or discard profile edits, set semantics tags, update a custom text field, report a measured
 * bottom edge, open a segment's members with analytics, and refresh gamification data. Every
 * branch returns Unit. A mismatched target or argument throws ClassCastException.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag

import app.actions2.ActionClickListener

import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.User
import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.gamification.api.events.GamificationSummaryUpdatedEvent
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.models.view.ButtonViewModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.views.ButtonView
import com.syrino.android.ui.utils.DialogUtil

// Runs one of several profile screen callbacks, selected by kind.
class ProfileLambdaDispatcher(
    val target: Any?,
    val kind: Int
) : Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val fragment = target as AddIntroFragment
                val view = p1 as ButtonView
                // The button uses the current network's theme, with a wrap-sized primary style and
                // a left icon tinted in the theme's button text color.
                view.setButtonModel(ButtonViewModel.asPrimary(MNString.fromStringRes(R.string.your_own_words), ButtonSize.WRAP, Network.current().theme))
                view.setIcon(R.drawable.ic_aboutme_gen, Network.current().theme.textOnButtonColor, HorizontalAlignment.LEFT)
                // Every run of this branch builds a new GetAboutMeQuestionsImpl over a fresh
                // AboutMeServiceImpl for the click listener.
                view.setOnClickListener(ActionClickListener(fragment, GetAboutMeQuestionsImpl(AboutMeServiceImpl()), 10))
            }
            1 -> {
                val fragment = target as MemberEventsListFragment
                val model = p1 as IconGutterModel
                // The clicked model is ignored, and the menu is built from the fragment's person.
                DialogUtil.showProfileEventsListMoreMenu(fragment.person)
            }
            2 -> {
                val event = target as Event
                val model = p1 as ChecklistItemModel<*>
                // Opens the event's post at its current instance index, with the spinner enabled.
                ContentController.selectPostId(event.id).withInstanceIndex(event.currentInstance.index).withSpinner(true).go()
            }
            3 -> {
                val fragment = target as ProfileEditFragment
                val booleanValue = p1 as Boolean
                // True saves through the view model with a kind 0 ProfileEditAction. False
                // discards the current user's pending changes before navigating back.
                if (booleanValue) {
                    fragment.viewModel.onSaveProfile(fragment, ProfileEditAction(
                        fragment, 0))
                } else {
                    User.current().clearChanges()
                    fragment.navigateBack()
                }
            }
            4 -> {
                val state = target as UserState
                val receiver = p1 as SemanticsPropertyReceiver
                // The tag is set only in the Success state, so other user states get no tag.
                if (state is UserState.Success) {
                    receiver.testTag = "Profile Edit Screen"
                }
            }
            // Each new text value goes straight into the current user's custom field.
            5 -> User.current().updateTextCustomField(target as CustomField, p1 as String)
            6 -> {
                val description = target as String
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.testTag = "SSO Profile Edit Warning"
                receiver.contentDescription = description
            }
            7 -> {
                val onBottomMeasured = target as ((Float) -> Unit)?
                val coordinates = p1 as LayoutCoordinates
                // Reports the bottom edge of the layout in root coordinates
                if (onBottomMeasured != null) {
                    // A null callback makes this a no-op. Example: a top at y 120 in the root with
                    // a height of 48 reports 168.
                    onBottomMeasured.invoke(coordinates.positionInRoot().y + coordinates.size.height)
                }
            }
            8 -> {
                val scope = target as MNUserScope
                val segment = p1 as Segment
                SpaceMembersFragment.create(scope.network,
                    segment, true).show()
                // Logged after the member list is shown, with the segment id as the target.
                ClickAnalyticsEventModel(clickEvent = ClickEvent.CUSTOM_FIELD_SEGMENT_FROM_MEMBER_PROFILE, objectType = ObjectType.SPACE, targetId = segment.id.toString()).logEvent()
            }
            else -> {
                // Kind 9 and every other value outside 0 to 8 land here; the event is only cast.
                val fragment = target as YourProfileFragment
                val event = p1 as GamificationSummaryUpdatedEvent
                fragment.viewModel.refreshGamificationData()
            }
        }

        return Unit
    }
}
