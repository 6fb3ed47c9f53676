/*
 * Routes one View click to one of many small handlers chosen by the integer kind, so a single
 * listener class can serve many different click sites. Each instance pairs a kind with a target
 * and a payload of the types that kind's branch expects. Both values are cast without a check when
 * the click happens, so a mismatched pair throws ClassCastException at click time, not at
 * construction. Branches commonly check an enabled or busy flag on a component model, then fire a
 * callback, log an analytics event, or change a model's selection and mark it dirty.
 */
package app.actions2

import android.view.View
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.MenuOptionData
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.MemberMention
import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.extensions.isInstanceOf
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl
import com.syrino.android.features.carousel.adapters.AdvertisementCardAdapter
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarOptionMenuComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarOptionMenuModel
import com.syrino.android.features.feed.cards.prompt.pelnorel.PelnoRelComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete.LargeIncompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete.SmallIncompletePromptView
import com.syrino.android.features.feed.components.TagComponent
import com.syrino.android.features.feed.components.TagModel
import com.syrino.android.features.feed.components.polls.PollMultipleChoiceComponent
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.calnorex.components.AvatarDetailComponent
import com.syrino.android.features.calnorex.components.AvatarDetailModel
import com.syrino.android.features.calnorex.components.CalnoRexComponent
import com.syrino.android.features.calnorex.components.CalnoRexComponentModel
import com.syrino.android.features.calnorex.components.PeopleGraphComponent
import com.syrino.android.features.profile.screens.AddIntroFragment
import com.syrino.android.features.profile.screens.fetchAboutMeQuestionsCoroutine
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemComponent
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.BadgeListComponent
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterItem
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterModel
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import com.syrino.android.ui.overlays.tips.TipWithButton
import com.syrino.android.ui.views.AsyncShapeableImageView
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomEditText
import timber.log.Timber
import kotlinx.coroutines.launch
import app.compose.lambdas6.ComposeLambda
import app.calnorex.avatar.InviteResultConsumer
import checklist.ChecklistItemActions
import onboarding.actions.ScreenCommandAction

/**
 * Click listener that picks one of several click handlers by [kind], with [target] and [payload]
 * as the values the handler works on.
 */
class ActionClickListener(@JvmField val target: Any?, @JvmField val payload: Any?, @JvmField val kind: Int) : View.OnClickListener {
    /**
     * Every branch starts by casting target and payload, so the pair given at construction decides
     * which branch can run without a cast failure; the clicked view itself is read only by kind
     * 17.
     */
    override fun onClick(view: View?) {
        when (kind) {
            // cases 6, 7, 9, 18: library-internal lambda bodies, never constructed by the app
            0 -> {
                // Advertisement click: when the card holds several prompts, the prompt set is
                // marked first, then the ad click is logged by advertisement id, and only then is
                // the prompt's link handed to the deep link manager.
                val adapter = target as AdvertisementCardAdapter
                val promptData = payload as PromptData
                if (adapter.advertisementCard.hasMultiplePrompts()) {
                    adapter.advertisementCard.getPromptSet().markPromptAsHandling()
                }
                LegacyAnalytics.sendAdClickEvent(promptData.advertisementId, ScreenCommandAction(22))
                DeepLinkManager.handleLink(promptData.link, true, true, true)
            }
            1 -> {
                val fragment = target as LegacyBaseTabbedParentFragment
                val badgeData = payload as BadgeView
                // The dialog content calls ComposeLambda with the fragment and badge view; kind 19
                // does the same for a members fragment with a different selector number.
                SmallDialog(
                    content = { ComposeLambda(fragment, badgeData, 0)(this) }
                ).show()
            }
            2 -> {
                val component = target as BadgeGutterItem
                val badgeModel = payload as BadgeModel
                // Badge clicks are forwarded only while the gutter model is enabled; a click on a
                // disabled gutter is dropped without any feedback.
                if ((component.model as BadgeGutterModel).isEnabled) {
                    (component.model as BadgeGutterModel).signalBadgeClick(badgeModel)
                }
            }
            3 -> {
                val overlay = target as TipWithButton
                val dismissAction = payload as MNAction?
                overlay.dismiss()
                MNCallback.safeInvoke(dismissAction)
            }
            4 -> {
                val component = target as TagComponent
                val action = payload as MNAction?
                if ((component.model as TagModel).isEnabled) {
                    MNCallback.safeInvoke(action)
                }
            }
            5 -> {
                val component = target as PollMultipleChoiceComponent
                val choice = payload as ChoiceData
                // While the poll model is busy, choice clicks are ignored; the choice listener is
                // optional, so with no listener set nothing happens either.
                if (!component.model.isBusy) {
                    component.choiceClickListener?.accept(component, choice)
                }
            }
            8 -> {
                val adapter = target as MentionMemberAdapter
                val item = payload as MemberMention
                // Logs the mention at debug level, then passes the chosen member to the adapter's
                // result handler.
                Timber.d("Selected At-Mention: %s", item.fullName)
                MNCallback.safeInvoke(adapter.resultSelectedHandler, item)
            }
            10 -> {
                val fragment = target as AddIntroFragment
                val aboutMeUseCase = payload as GetAboutMeQuestionsImpl
                val binding = fragment.binding
                val aboutMeButton = binding.aiGeneratorButton
                // The spinner is shown synchronously before the coroutine starts, so feedback
                // appears at once; launching in lifecycleScope ties the fetch to the fragment's
                // lifecycle, and it is cancelled when that lifecycle is destroyed.
                aboutMeButton.showSpinner(true)
                fragment.lifecycleScope.launch { fetchAboutMeQuestionsCoroutine(fragment, aboutMeUseCase, aboutMeButton) }
            }
            11 -> {
                val editText = target as CustomEditText
                val component = payload as ComposerComponent
                // Suggestions stay on only when the edit text has a valid query token equal to the
                // draft's suggestionsQuery; with no token, or a different one (token "ann" against
                // query "an"), they are disabled.
                val queryToken = editText.queryTokenIfValid
                if (queryToken != null) {
                    if (queryToken != (component.model as ComposerComponentModel).draftPost.suggestionsQuery) {
                        component.disableSuggestions()
                    }
                } else {
                    component.disableSuggestions()
                }
            }
            12 -> {
                val component = target as ComposerToolbarOptionMenuComponent
                val data = payload as MenuOptionData
                (component.model as ComposerToolbarOptionMenuModel).onEventOptionClick?.accept(data.eventName!!)
                if (component.model.resetMenuOnEventClick) {
                    // getChildAt returns null when rootMenuIndex is out of range, in which case
                    // the reset is skipped entirely.
                    val currentView = component.binding.menuViewAnimator.getChildAt(component.rootMenuIndex)
                    if (currentView != null) {
                        if (currentView.isInstanceOf(ScrollView::class)) {
                            currentView.scrollTo(0, 0)
                        }
                        // Clearing both animations before setDisplayedChild makes the jump back to
                        // the root menu immediate, with no transition; the root menu is scrolled
                        // to the top first if it is a ScrollView.
                        component.binding.menuViewAnimator.setInAnimation(null)
                        component.binding.menuViewAnimator.setOutAnimation(null)
                        component.binding.menuViewAnimator.setDisplayedChild(component.rootMenuIndex)
                    }
                }
            }
            13 -> {
                val lockableAction = target as MNDebouncer
                val component = payload as ChecklistItemComponent<*, *>
                // The click runs the Runnable returned by lockableAction, not the
                // ChecklistItemActions directly, so the debouncer decides what actually executes.
                val item = lockableAction.lockableAction(ChecklistItemActions(component, 1))
                item.run()
            }
            14 -> {
                val binding = target as ComponentAvatarDetailBinding
                val component = payload as AvatarDetailComponent
                val button = binding.inviteButton
                // The spinner is shown before the referral link request for the owning space; the
                // two InviteResultConsumer instances on the same binding receive the request's
                // outcomes.
                button.showSpinner()
                NetworkPresenter.getReferralLink(
                    component,
                    (component.model as AvatarDetailModel).owningSpace.id,
                    InviteResultConsumer(binding, 1),
                    InviteResultConsumer(binding, 2)
                )
                (component.model as AvatarDetailModel).inviteButtonShareAnalyticsEventModel?.logEvent()
            }
            15 -> {
                val componentModel = target as CalnoRexComponentModel
                val component = payload as CalnoRexComponent
                // A blank member flagged as an invite placeholder becomes the selected avatar; the
                // click is logged before the model changes, and markDirty follows the assignment.
                val emptyPerson = MemberData()
                emptyPerson.isInvitePlaceholder = true
                component.createAnalyticsEvent(ClickEvent.MEMBERS_EXPLORE_PLACEHOLDER, ObjectType.BUTTON, ClickEvent.MEMBERS_EXPLORE_PLACEHOLDER.clickEventName).logEvent()
                componentModel.selectedAvatar = emptyPerson
                componentModel.markDirty()
            }
            16 -> {
                val person = target as MemberData
                val component = payload as PeopleGraphComponent
                // Clicks on the current user are ignored; otherwise the analytics id is read from
                // selectedPerson after assignment, so it equals the clicked person's id.
                if (!person.isCurrentUser()) {
                    component.model.selectedPerson = person
                    component.model.markDirty()
                    component.createAnalyticsEvent(ClickEvent.PROFILE_PEOPLE_GRAPH_USER, component.model.selectedPerson.id.toString()).logEvent()
                }
            }
            17 -> {
                val component = target as PelnoRelComponent
                val item = payload as MemberData
                // Logs the click against the card's prompt id before selecting the avatar.
                ClickAnalyticsEventModel(
                    action = ClickEvent.SUGGESTED_MEMBER_PROMPT,
                    objectType = ObjectType.FEED_PROMPT,
                    objectId = component.model.cardModel.prompt.id
                ).logEvent()
                // The clicked view is cast to AsyncShapeableImageView, so this kind works only
                // when the listener is attached to such a view.
                component.selectAvatar(item, view as AsyncShapeableImageView)
            }
            19 -> {
                val fragment = target as SpaceMembersFragment
                val badgeData = payload as BadgeView
                SmallDialog(
                    content = { ComposeLambda(fragment, badgeData, 23)(this) }
                ).show()
            }
            20 -> {
                val holder = target as LargeIncompletePromptView
                val promptCard = payload as LargeIndividualPromptCard
                // Logs the prompt's item as object id, then runs the large card's primary action
                // for an incomplete prompt.
                ClickAnalyticsEventModel(
                    action = ClickEvent.PROFILE_BUILDER_PROMPT,
                    objectType = ObjectType.FEED_PROMPT,
                    objectId = promptCard.prompt.item,
                ).logEvent()
                promptCard.incompletePrimaryAction.action.run()
            }
            21 -> {
                val listComponent = target as BadgeListComponent
                val model = payload as BadgeModel
                // The badge handler is optional and is called only while the list model is
                // enabled.
                if (listComponent.model.isEnabled) {
                    listComponent.model.onBadgeClickHandler?.accept(model)
                }
            }
            else -> {
                // Every kind not matched above lands here, so any such value is treated as a small
                // incomplete prompt and cast as one; it logs the same event as kind 20 but runs
                // the card's title click listener.
                val smallIncompletePromptView = target as SmallIncompletePromptView
                val promptCard = payload as SmallIndividualPromptCard
                ClickAnalyticsEventModel(
                    action = ClickEvent.PROFILE_BUILDER_PROMPT,
                    objectType = ObjectType.FEED_PROMPT,
                    objectId = promptCard.prompt.item,
                ).logEvent()
                promptCard.incompleteTitleClickListener.run()
            }
        }
    }
}
