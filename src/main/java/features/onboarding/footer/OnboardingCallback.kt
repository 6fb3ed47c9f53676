/*
 * Turns one incoming value into one of thirty behaviours, chosen by the kind fixed at
 * construction. Each call to acceptThrows casts target to the type its branch expects and t to
 * that branch's payload type, then calls into that object, updates its state flow, opens a dialog
 * or hands a list to a consumer. Kinds 0 through 28 each have their own branch, and every other
 * value, negative ones included, falls to the PollCard branch. The only state is the two
 * constructor fields, so calls do not affect each other and need no particular order. Because
 * target is a plain field, Java serialization of an instance succeeds only when the target object
 * is serializable too.
 */
package features.onboarding.footer

import spaces.SolmeBexAction
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.viewpager.ViewPagerTabLayoutDriver
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.extensions.removeAllSpaces
import com.syrino.android.extensions.visible
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.components.DiscoveryCardCarouselComposite
import com.syrino.android.features.chat.component.ConversationsListEmptyModel
import com.syrino.android.features.chat.component.detail.message.ChatThumbnailComponent
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.LegacyPromoCardModel
import com.syrino.android.features.feed.cards.prompt.profile.segment.LargeSegmentPromptCard
import com.syrino.android.features.feed.cards.space.member.SpaceMemberCardComposite
import com.syrino.android.features.feed.cards.space.nonmember.NonSpaceMemberCardComposite
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.invite.screens.InviteContactComparator
import com.syrino.android.features.leaderboard.screens.LeaderboardFragmentModel
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalAlertNetworkListSentFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListPromptFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalRaiseCurtainFragment
import com.syrino.android.features.onboarding.external.screens.ExternalRaiseCurtainFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragment
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalSignBackInFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalAddANetworkModel
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.dialogs.ViewImageGalleryDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.screens.ErrorFragment
import com.syrino.android.ui.screens.SignedOutFragment
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.DialogUtil
import contacts.ContactDeduplicator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.syrino.android.app.runnables.DelayedResumeRunnable
import signup.callbacks.ModelCallback
import timber.log.Timber
import java.io.Serializable

/**
 * Consumer shared by several screens and components; [kind] selects which behaviour runs on [target].
 */
class OnboardingCallback(
    val target: Any,
    val kind: Int
) : MNConsumer<Any?>, Serializable {

    /**
     * In every branch the casts of target and t come before the branch's action, so a wrong or
     * null payload throws a cast exception and nothing else happens. Several branches cast t
     * without using the value; the cast still enforces its type.
     */
    override fun acceptThrows(t: Any?) {
        when (kind) {
            0 -> {
                val component = target as ExternalOnboardingFooterComponent
                // true runs the fade-in setup before making the layout visible, then fades it in;
                // false fades out the layout.
                if (t as Boolean) {
                    AnimationHelper.fadeInSetup(component.binding.actionButtonLayout)
                    component.binding.actionButtonLayout.visible()
                    AnimationHelper.fadeIn(component.binding.actionButtonLayout)
                } else {
                    AnimationHelper.fadeOut(component.binding.actionButtonLayout)
                }
            }
            1 -> {
                val driver = target as ViewPagerTabLayoutDriver
                // The Boolean value is unused, so the layout is repopulated for both true and
                // false.
                t as Boolean
                driver.repopulate()
            }
            2 -> {
                val holder = target as DiscoveryCardAdapter.BundleViewHolder
                holder.showPlanAbout(t as BundleData)
            }
            3 -> {
                val component = target as DiscoveryCardCarouselComposite
                val model = component.model
                // The flag is inverted before it is sent: true gives signalOnInterceptTouch(false)
                // and false gives signalOnInterceptTouch(true).
                model.signalOnInterceptTouch(!(t as Boolean))
            }
            4 -> {
                val card = target as LargeSegmentPromptCard
                val action = t as MNAction
                // The accept call runs inside a coroutine on the subscription handler's
                // lifecycleScope. It may run after acceptThrows returns, and it does not run once
                // that lifecycle is destroyed.
                FragmentNavigator.getSubscriptionHandler().lifecycleScope.launch {
                    card.transitionAction.accept(action)
                }
            }
            5 -> {
                val component = target as SpaceMemberCardComposite
                val model = component.model
                // The checklist item is only type-checked; which item arrived does not change the
                // navigation.
                t as ChecklistItemModel<*>
                model.handlePrimaryNavigation()
            }
            6 -> {
                // target is held as an MNAction, so only run() from that interface is used. The
                // UserData payload is type-checked and then ignored.
                val action: MNAction = target as SolmeBexAction
                t as UserData
                action.run()
            }
            7 -> {
                val component = target as NonSpaceMemberCardComposite
                val model = component.model
                // This follows the same pattern as kind 5, applied to the non-member card: the
                // promo model is checked and discarded before navigating.
                t as LegacyPromoCardModel
                model.handlePrimaryNavigation()
            }
            8 -> {
                val model = target as ExternalAlertNetworkListSentFragmentModel
                t as ButtonModel
                // Which button was pressed does not matter; the model's strategy always moves
                // forward.
                model.strategy.goForward()
            }
            9 -> {
                val fragment = target as ExternalNetworkCategoryFragment
                // The Int is not used. The label depends only on whether at least one category is
                // selected at the moment of the call: none selected gives Skip, and one or more
                // selected gives Next.
                t as Int
                val footer = fragment.viewModel.footerModel
                // With no footer model nothing changes. On the non-null path, markDirty always
                // follows the label change.
                if (footer != null) {
                    if (fragment.viewModel.categories.any { it.isSelected }) {
                        footer.setNextButtonAsNext()
                    } else {
                        footer.setNextButtonAsSkip()
                    }
                    footer.markDirty()
                }
            }
            10 -> {
                val model = target as ExternalNetworkCategoryFragmentModel
                t as ExternalOnboardingFooterModel
                Timber.d("Next Button Clicked")
                // The keyboard is hidden before goForward runs, so it is not left open when the
                // flow advances.
                AppUtil.hideKeyboard()
                model.goForward()
            }
            11 -> {
                val fragment = target as ExternalNetworkListPromptFragment
                // true removes the footer text component, and false adds it back at position 0,
                // ahead of the other footer components.
                if (t as Boolean) {
                    fragment.removeFooterComponent(fragment.footerTextComponent)
                } else {
                    fragment.addFooterComponent(0, fragment.footerTextComponent)
                }
            }
            12 -> {
                val model: ExternalOnboardingFooterModel = target as ExternalOnboardingFooterModel
                // The error is logged first, then shown in a dialog, and the next button is
                // returned to idle last, so it can be pressed again after a failed attempt.
                Timber.e("Continue Onboarding Failed: %s", (t as CommandError).message)
                DialogUtil.showError(t)
                model.markNextButtonIdle()
            }
            13 -> {
                val model: ExternalNonpaidPlanBuyFragmentModel = target as ExternalNonpaidPlanBuyFragmentModel
                t as NetworkData
                Timber.d("Refreshed Network. Redirecting user to Membership Status...")
                // The refreshed network data is ignored; its arrival alone starts the
                // MEMBERSHIP_STATUS strategy.
                model.beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
            }
            14 -> {
                val fragment = target as ExternalRaiseCurtainFragment
                t as ExternalRaiseCurtainFragmentModel
                // The spinner transition starts first. runWithDelay then receives a 2000L delay
                // and a DelayedResumeRunnable of kind 6 built on the same fragment.
                fragment.spinnerComponent.model.transition()
                fragment.runWithDelay(2000L, DelayedResumeRunnable(fragment, 6))
            }
            15 -> {
                val fragment = target as ExternalShareLocationFragment
                t as ButtonModel
                Timber.d("Requesting Location Permission")
                // The fragment itself is passed to checkLocationPermission along with the request.
                fragment.viewModel.checkLocationPermission(fragment)
            }
            16 -> {
                val model = target as ExternalShareLocationFragmentModel
                t as ButtonModel
                Timber.d("Skip Location Sharing")
                // When the footer model is null, skipping does nothing: location stays as it was
                // and the flow does not advance. Otherwise location is disabled before goForward.
                if (model.footerModel != null) {
                    LocationTracker.enableLocation(false)
                    model.goForward()
                }
            }
            17 -> {
                val fragment = target as ExternalSignBackInFragment
                t as ExternalAddANetworkModel
                // The add-network model is only type-checked; relaunchApp is called whatever its
                // contents.
                fragment.viewModel.relaunchApp()
            }
            18 -> {
                val data = target as HeaderVideoData
                t as ImageModel
                // The gallery dialog is built from the header video's url, not from the tapped
                // image model.
                ViewImageGalleryDialog.createUsingUrl(data.url).show()
            }
            19 -> {
                val consumer = target as ContactDeduplicator
                // Drop contacts whose phone number (ignoring spaces) was already seen, then sort
                val contacts = (t as List<ContactBody>)
                    .distinctBy { it.phone.removeAllSpaces() }
                    .sortedWith(InviteContactComparator<ContactBody>())
                // distinctBy keeps the first contact in input order for each number. For example,
                // with phones "12 34" then "1234", only the first contact survives before sorting.
                // Wrapping the result in a new ArrayList gives the consumer a mutable list that is
                // separate from the input.
                consumer.accept(ArrayList(contacts))
            }
            20 -> {
                val fragment = target as ExternalSignInFragment
                val isShowing = t as Boolean
                val informerContainer = fragment.informerContainer
                if (informerContainer != null) {
                    // isShowing true hides the container and false shows it. A null container or a
                    // null or non-ContainerModel model would skip the call.
                    val containerModel = informerContainer.model as ContainerModel?
                    if (containerModel != null) {
                        if (isShowing) containerModel.gone() else containerModel.show()
                    }
                }
            }
            21 -> {
                val fragment = target as ErrorFragment
                t as Boolean
                // The Boolean is ignored; the action is enabled for either value.
                fragment.enableAction()
            }
            22 -> {
                // The button model is type-checked before the host is dismissed.
                t as ButtonModel
                (target as SignedOutFragment).containerHost.dismissHost()
            }
            23 -> {
                val model = target as ConversationsListEmptyModel
                t as ButtonModel
                model.signalClick()
            }
            24 -> {
                val fragment = target as ExternalSignUpFragment
                // Unlike kind 20, there is no null check here; a null model throws.
                if (t as Boolean) {
                    fragment.informerComponent.model.gone()
                } else {
                    fragment.informerComponent.model.show()
                }
            }
            25 -> {
                val model = target as ExternalSignUpFragmentModel
                t as ButtonModel
                // Validation is left to the model, which is given a ModelCallback of kind 0
                // wrapping itself.
                model.validateAndRun(ModelCallback(model, 0))
            }
            26 -> {
                val scope = target as SmallDialogScope
                if (t as Boolean) {
                    // false leaves the dialog open; only true dismisses it.
                    scope.dismiss()
                }
            }
            27 -> {
                val component = target as ChatThumbnailComponent
                val model = component.model
                t as MediaAttachmentModel
                // The thumbnail url comes from the component's message, not from the
                // MediaAttachmentModel passed in.
                ViewImageGalleryDialog.createUsingUrl(model.message.thumbnailUrl).show()
            }
            28 -> {
                val model = target as LeaderboardFragmentModel
                val e = t as CommandError
                // While a refresh is in progress only the refreshing flag is cleared along with the
                // error; otherwise both loading flags are cleared. A null message is replaced by
                // the fallback text.
                if (!model.isRefreshing) {
                    // update reapplies the copy if another writer changes the state at the same
                    // time, so fields not named in copy keep their latest values. For example, a
                    // null message while not refreshing gives isLoading false, isRefreshing false
                    // and the fallback text.
                    model.stateFlow.update { current ->
                        current.copy(
                            isLoading = false,
                            isRefreshing = false,
                            error = e.message ?: "Failed to load leaderboards"
                        )
                    }
                } else {
                    model.stateFlow.update { current ->
                        current.copy(
                            isRefreshing = false,
                            error = e.message ?: "Failed to load leaderboards"
                        )
                    }
                }
            }
            else -> {
                // Any kind outside 0 to 28 lands here, so an unassigned kind is treated as a poll
                // card selection and throws a cast exception unless target is a PollCard. The
                // TextModel is only type-checked.
                val card = target as PollCard
                t as TextModel
                ContentController.selectCard(card).go()
            }
        }
    }
}
