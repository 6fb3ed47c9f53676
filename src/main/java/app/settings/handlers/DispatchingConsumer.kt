/*
 * Turns a single callback type into many different actions: each instance holds a receiver object
 * and an integer id, and on acceptance the id picks a branch that casts the receiver and the
 * delivered value to the types that branch expects and then acts on them. The branches fill in
 * settings and purchase screens, start billing, sign-out, onboarding and wallet steps, react to
 * command errors, and handle feed scroll taps. Some branches build further callbacks, including
 * new DispatchingConsumer instances, so one screen build wires up the handlers its rows will later
 * trigger. The receiver and id must be paired by whoever creates the instance, because a
 * mismatched pair only fails when the cast runs inside acceptThrows.
 */
package app.settings.handlers

import android.os.Bundle
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.finance.InvoiceData
import com.syrino.android.data.json.finance.PaymentsSummaryData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.extensions.hasSpaceId
import com.syrino.android.extensions.visible
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.chat.viewmodels.MemberPickerFragmentModel
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.detail.comments.components.CommentPagerModel
import com.syrino.android.features.feed.screens.BaseSpaceFeedFragment
import com.syrino.android.features.feed.screens.FeedActionDispatcher
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.features.feed.screens.PostFragmentActionConsumer
import com.syrino.android.features.feed.screens.SavedPostsFragment
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.live.views.fragments.NoRemainingInvitesDialogContent
import com.syrino.android.features.live.views.fragments.NoViewersDialogContent
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatusStep
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components.ExternalMembershipStatusStepModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPaidScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragmentModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.settings.fragments.LeaveSpaceDialogContent
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.settings.viewmodels.SettingsPrivateResponsesFragmentModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.ExternalSelectWalletFragment
import com.syrino.android.features.web3.screens.ExternalSelectWalletModel
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationFragment
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Holds the object a branch acts on (receiver) and the branch selector (id); being Serializable
 * means Java serialization of an instance also has to serialize whatever runtime object sits in
 * receiver.
 */
class DispatchingConsumer(
    val receiver: Any,
    val id: Int) : MNConsumer<Any?>, Serializable
{
    // The meaning and type of value depend entirely on id: branches cast it with a plain as, so a
    // value of the wrong type throws a ClassCastException, and a null throws for every branch that
    // casts to a non-null type; branches that never cast value accept anything.
    override fun acceptThrows(value: Any?)
    {
        // Ids 0 through 28 each have a branch; every other id, negatives included, falls through
        // to the final else.
        when(id)
        {
            // Builds the notification settings list from a ListData page: one switch per setting,
            // an optional button when more settings exist, then a spacer, and only then the
            // render.
            0 ->
            {
                val self = receiver as SettingsNotificationsFragment
                val settings = value as ListData<NotificationSettingsData>
                settings.items.forEach()
                {
                    // A separate listener is created per setting, pairing the fragment with that
                    // item, so each switch reports against its own setting.
                    val listener = app.dispatch3.CallbackDispatcher(self, it)
                    // The label is resolved against the fragment, the secondary text is left
                    // empty, and the switch starts in the state stored in the setting's value.
                    self.addLabeledSwitch(it.label.get(self), "", it.value, listener)
                }
                // The extra button appears only when the ListData page says more items exist, and
                // it is wired to SettingsClickHandler with id 10.
                if (settings.hasMoreItems())
                {
                    val title = MNString.fromStringRes(2131954004)
                    val action = SettingsClickHandler(10)
                    self.addButton(title, onClickHandler = action)
                }
                self.addSpacer()
                // Rendering comes last so every switch, button and spacer added above is included
                // in one pass.
                self.renderAndPopulate()
            }
            // Opens the invoice link in a browser; value is never read here, so this branch works
            // with any value, null included.
            1 ->
            {
                val self = receiver as InvoiceData
                Timber.d("Opening Invoice...")
                AppUtil.launchBrowser(self.link)
            }
            // Rebuilds the purchases screen from a PaymentsSummaryData; reset runs first so that a
            // second delivery of the summary replaces the rows instead of adding to them.
            2 ->
            {
                val self = receiver as SettingsPurchasesFragment
                val summary = value as PaymentsSummaryData
                self.reset()

                // Both flags use the server totalCount, not the number of items loaded, so a
                // category counts as present even if only part of it came back.
                val hasUpcomingBillingItems = summary.upcomingCharges.totalCount > 0
                val hasImportedSubscriptions = summary.imported.totalCount > 0

                if (hasUpcomingBillingItems)
                {
                    val items = summary.upcomingCharges.items
                    // The price summary shows the first upcoming charge; this relies on a positive
                    // totalCount coming with at least one loaded item, since first() throws on an
                    // empty list.
                    self.setPriceSummary(items.first())
                }
                // The warning box, when the call returns one, gets the resolved top margin only if
                // no price summary was set above; with upcoming charges it gets a margin of 0, and
                // a null result skips the margin step.
                self.addPastDueSubscriptionWarningBoxIfNecessary(self)
                    ?.withTopMargin(if (!hasUpcomingBillingItems) self.resolveDimen(2131166324) else 0)

                // Upcoming charges
                if (hasUpcomingBillingItems)
                {
                    // Sections are added in the order the code runs, so the screen order is
                    // upcoming charges, imported, subscriptions, installments, one-time, free,
                    // other, token-gated, pending, then past subscriptions.
                    self.addSection(2131954327)
                    summary.upcomingCharges.items.forEach()
                    {
                        // Every upcoming-charge row gets its own analytics model, which is
                        // attached to the button after it is created.
                        val engagementEvent = ClickAnalyticsEventModel(
                            ClickEvent.UPCOMING_CHARGES_YOUR_PURCHASE_ITEM, objectType = ObjectType.BUTTON)
                        val name = PaymentUtils.getSubscriptionSettingsTitle(it)
                        // Only items that report isPastDue get the past-due badge; the others pass
                        // a null badge.
                        val badge = if (it.isPastDue()) BadgeModel.createSettingsPastDueBadge() else null
                        // The row's click handler is a new instance of this class with id 3 and
                        // the charge item as receiver, so a tap runs the plan-info branch below.
                        // That branch needs the item to be a SubscriptionData and the click value
                        // to be a NavigationButtonModel.
                        val action = DispatchingConsumer(it, 3)
                        // The returned component's model is cast to NavigationButtonModel twice
                        // below to set analytics and allow two-line titles.
                        val navButton = self.addButton(name, onClickHandler = action, badge = badge)
                        (navButton.model as NavigationButtonModel).clickAnalyticsEventModel = engagementEvent
                        (navButton.model as NavigationButtonModel).titleMaxLines = 2
                        // markDirty follows the two property writes made after addButton returned,
                        // so the row is redrawn with the analytics model and line limit in place.
                        navButton.model.markDirty()
                    }
                    // The view-more button appears only when the server count exceeds what was
                    // loaded: with totalCount 7 and 3 items it shows, and with 3 and 3 it does
                    // not.
                    if (summary.upcomingCharges.totalCount > summary.upcomingCharges.items.size)
                    {
                        // Each section's view-more button uses its own SettingsClickHandler id: 20
                        // upcoming, 21 imported, 22 subscriptions, 23 installments, 24 one-time,
                        // 25 free, 26 other, 27 token-gated, 17 pending, 18 past subscriptions.
                        val title = MNString.fromStringRes(2131954376)
                        self.addButton(title, onClickHandler = SettingsClickHandler(20)).model.let {
                            (it as NavigationButtonModel).clickAnalyticsEventModel =
                                ClickAnalyticsEventModel(ClickEvent.UPCOMING_CHARGES_VIEW_MORE_BUTTON, objectType = ObjectType.BUTTON)
                        }
                    }
                }

                //Imported subscriptions
                if (hasImportedSubscriptions)
                {
                    // Imported subscriptions differ from the other sections: their rows are added
                    // with a null analytics model, and their view-more button gets no analytics
                    // model at all.
                    self.addSection(2131953879)
                    summary.imported.items.forEach()
                    {
                        self.addPurchaseItem(it, null)
                    }
                    // Same rule as above: a view-more button only when totalCount exceeds the
                    // number of items loaded.
                    if (summary.imported.totalCount > summary.imported.items.size)
                    {
                        self.addButton(MNString.fromStringRes(2131954376), onClickHandler = SettingsClickHandler(21))
                    }
                }

                // Subscriptions
                if (summary.subscriptions.totalCount > 0)
                {
                    // From here on every section follows one pattern: a header, one purchase row
                    // per loaded item with a section-specific click event, and a view-more button
                    // with its own event when totalCount exceeds the loaded items.
                    self.addSection(2131951662)
                    summary.subscriptions.items.forEach()
                    {
                        val engagementEvent = ClickAnalyticsEventModel(
                            ClickEvent.ACTIVE_SUBSCRIPTIONS_YOUR_PURCHASE_ITEM, objectType = ObjectType.BUTTON)
                        // addPurchaseItem receives the analytics model, whereas the
                        // upcoming-charge rows above set it on the button model themselves.
                        self.addPurchaseItem(it, engagementEvent)
                    }
                    if (summary.subscriptions.totalCount > summary.subscriptions.items.size)
                    {
                        self.addButton(MNString.fromStringRes(2131954376), onClickHandler = SettingsClickHandler(22)).model.let {
                            (it as NavigationButtonModel).clickAnalyticsEventModel =
                                ClickAnalyticsEventModel(ClickEvent.ACTIVE_SUBSCRIPTIONS_VIEW_MORE_BUTTON, objectType = ObjectType.BUTTON)
                        }
                    }
                }

                //Installments
                if (summary.installments.totalCount > 0)
                {
                    // Installments use the same header, rows and view-more layout, with
                    // installment click events.
                    self.addSection(2131952607)
                    summary.installments.items.forEach()
                    {
                        val engagementEvent = ClickAnalyticsEventModel(
                            ClickEvent.INSTALLMENT_YOUR_PURCHASE_ITEM, objectType = ObjectType.BUTTON)
                        self.addPurchaseItem(it, engagementEvent)
                    }
                    if (summary.installments.totalCount > summary.installments.items.size)
                    {
                        self.addButton(MNString.fromStringRes(2131954376), onClickHandler = SettingsClickHandler(23)).model.let {
                            (it as NavigationButtonModel).clickAnalyticsEventModel =
                                ClickAnalyticsEventModel(ClickEvent.INSTALLMENT_PURCHASES_VIEW_MORE_BUTTON, objectType = ObjectType.BUTTON)
                        }
                    }
                }

                //One-time
                if (summary.purchases.totalCount > 0)
                {
                    // One-time purchases are read from the purchases field of the summary.
                    self.addSection(2131953696)
                    summary.purchases.items.forEach()
                    {
                        val engagementEvent = ClickAnalyticsEventModel(
                            ClickEvent.ONE_TIME_YOUR_PURCHASE_ITEM, objectType = ObjectType.BUTTON)
                        self.addPurchaseItem(it, engagementEvent)
                    }
                    if (summary.purchases.totalCount > summary.purchases.items.size)
                    {
                        self.addButton(MNString.fromStringRes(2131954376), onClickHandler = SettingsClickHandler(24)).model.let {
                                (it as NavigationButtonModel).clickAnalyticsEventModel =
                                    ClickAnalyticsEventModel(ClickEvent.ONE_TIME_VIEW_MORE_BUTTON, objectType = ObjectType.BUTTON)
                            }
                    }
                }

                //Free
                if (summary.free.totalCount > 0)
                {
                    self.addSection(2131952504)
                    summary.free.items.forEach()
                    {
                        val engagementEvent = ClickAnalyticsEventModel(
                            ClickEvent.FREE_YOUR_PURCHASE_ITEM, objectType = ObjectType.BUTTON)
                        self.addPurchaseItem(it, engagementEvent)
                    }
                    if (summary.free.totalCount > summary.free.items.size)
                    {
                        self.addButton(MNString.fromStringRes(2131954376), onClickHandler = SettingsClickHandler(25)).model.let {
                            (it as NavigationButtonModel).clickAnalyticsEventModel =
                                ClickAnalyticsEventModel(ClickEvent.FREE_VIEW_MORE_BUTTON, objectType = ObjectType.BUTTON)
                        }
                    }
                }

                //Other
                if (summary.other.totalCount > 0)
                {
                    self.addSection(2131953710)
                    summary.other.items.forEach()
                    {
                        val engagementEvent = ClickAnalyticsEventModel(
                            ClickEvent.OTHER_YOUR_PURCHASE_ITEM, objectType = ObjectType.BUTTON)
                        self.addPurchaseItem(it, engagementEvent)
                    }
                    if (summary.other.totalCount > summary.other.items.size)
                    {
                        self.addButton(MNString.fromStringRes(2131954376), onClickHandler = SettingsClickHandler(26)).model.let {
                            (it as NavigationButtonModel).clickAnalyticsEventModel =
                                ClickAnalyticsEventModel(ClickEvent.OTHER_VIEW_MORE_BUTTON, objectType = ObjectType.BUTTON)
                        }
                    }
                }

                //Token-gated
                if (summary.tokenGated.totalCount > 0)
                {
                    // Token-gated purchases follow the same pattern, with their own section header
                    // and click events.
                    self.addSection(2131954271)
                    summary.tokenGated.items.forEach()
                    {
                        val engagementEvent = ClickAnalyticsEventModel(
                            ClickEvent.TOKEN_GATED_YOUR_PURCHASE_ITEM, objectType = ObjectType.BUTTON)
                        self.addPurchaseItem(it, engagementEvent)
                    }
                    if (summary.tokenGated.totalCount > summary.tokenGated.items.size)
                    {
                        self.addButton(MNString.fromStringRes(2131954376), onClickHandler = SettingsClickHandler(27)).model.let {
                            (it as NavigationButtonModel).clickAnalyticsEventModel =
                                ClickAnalyticsEventModel(ClickEvent.TOKEN_GATED_VIEW_MORE_BUTTON, objectType = ObjectType.BUTTON)
                        }
                    }
                }

                //Pending
                if (summary.pending.totalCount > 0)
                {
                    // The pending section's view-more uses SettingsClickHandler id 17, which lies
                    // outside the 20 to 27 run used by the sections above.
                    self.addSection(2131953736)
                    summary.pending.items.forEach()
                    {
                        val engagementEvent = ClickAnalyticsEventModel(
                            ClickEvent.PENDING_YOUR_PURCHASE_ITEM, objectType = ObjectType.BUTTON)
                        self.addPurchaseItem(it, engagementEvent)
                    }
                    if (summary.pending.totalCount > summary.pending.items.size)
                    {
                        self.addButton(MNString.fromStringRes(2131954376), onClickHandler = SettingsClickHandler(17)).model.let {
                            (it as NavigationButtonModel).clickAnalyticsEventModel =
                                ClickAnalyticsEventModel(ClickEvent.PENDING_VIEW_MORE_BUTTON, objectType = ObjectType.BUTTON)
                        }
                    }
                }

                //Past subscriptions
                if (summary.pastSubscriptions.totalCount > 0)
                {
                    // Past subscriptions are the last section; their view-more uses id 18.
                    self.addSection(2131953722)
                    summary.pastSubscriptions.items.forEach()
                    {
                        val engagementEvent = ClickAnalyticsEventModel(
                            ClickEvent.PAST_SUBSCRIPTIONS_YOUR_PURCHASE_ITEM, objectType = ObjectType.BUTTON)
                        self.addPurchaseItem(it, engagementEvent)
                    }
                    if (summary.pastSubscriptions.totalCount > summary.pastSubscriptions.items.size)
                    {
                        self.addButton(MNString.fromStringRes(2131954376), onClickHandler = SettingsClickHandler(18)).model.let {
                            (it as NavigationButtonModel).clickAnalyticsEventModel =
                                ClickAnalyticsEventModel(ClickEvent.PAST_SUBSCRIPTIONS_VIEW_MORE_BUTTON, objectType = ObjectType.BUTTON)
                        }
                    }
                }

                // The spacer and render run once, after every section, whether or not any section
                // was added.
                self.addSpacer()
                self.renderAndPopulate()
            }
            // Marks the tapped row busy, then asks PaymentController for plan info by the
            // subscription's bundleId, handing the same button and the id 3 to
            // BillingInfoCallback.
            3 ->
            {
                val self = receiver as SubscriptionData
                val button = value as NavigationButtonModel
                button.markBusy()
                PaymentController.launchPlanInfo(self.bundleId, BillingInfoCallback(button, 3))
            }
            // Same flow as id 3, but the receiver is a PurchasedBundleTinyData, its own id is used
            // as the bundle id, and the callback gets 4.
            4 ->
            {
                val self = receiver as PurchasedBundleTinyData
                val button = value as NavigationButtonModel
                button.markBusy()
                PaymentController.launchPlanInfo(self.id, BillingInfoCallback(button, 4))
            }
            5 ->
            {
                // Sign-out shows the dark loading dialog before App.signOut starts, and passes
                // SettingsRootActionConsumer with id 1 as the follow-up callback.
                val self = receiver as SettingsRootFragment
                val button = value as ButtonModel
                Timber.d("Sign Out Clicked")
                LoadingDialog.showDark()
                App.signOut(self, SettingsRootActionConsumer(1))
            }
            6 ->
            {
                // Opens a confirmation dialog for leaving the fragment's space; the tapped button,
                // the fragment and id 0 go into the LeaveSpaceAction the dialog content receives.
                val self = receiver as SpaceManagementFragment
                val button = value as LegacyButtonModel
                val space = self.space
                val leaveAction = LeaveSpaceAction(button, self, 0)
                SmallDialog { LeaveSpaceDialogContent(space, leaveAction) }.show()
            }
            7 ->
            {
                // The checks run in order: with no viewers the no-viewers dialog is shown even if
                // invites are also used up, and the invite screen opens only when there are
                // viewers and invites remain.
                val self = receiver as LiveSpaceParticipantsFragment
                val inviteButton = value as IconGutterModel
                if (!self.broadcast.hasViewers)
                {
                    SmallDialog { NoViewersDialogContent() }.show()
                }
                else if (!self.broadcast.hasRemainingInvites)
                {
                    SmallDialog { NoRemainingInvitesDialogContent() }.show()
                }
                else
                {
                    InviteSpeakerFragment.create(self.broadcast).show()
                }
            }
            8 ->
            {
                // On a save error, the saving flag is cleared before the error dialog appears, so
                // the screen leaves its saving state whatever the dialog does.
                val self = receiver as SettingsPrivateResponsesFragmentModel
                val e = value as CommandError
                self.saving.value = false
                SmallDialog.showError(e)
            }
            9 ->
            {
                // A failed member fetch is logged and pageLoading is cleared; no error is shown to
                // the user here.
                val self = receiver as MemberPickerFragmentModel
                val e = value as CommandError
                Timber.e("Member picker fetch failed: ${e.message}")
                self.pageLoading.value = false
            }
            10 ->
            {
                // Runs the membership status step's execute; the step model passed as value is
                // only cast.
                val self = receiver as ExternalMembershipStatusStep
                val model = value as ExternalMembershipStatusStepModel
                self.execute()
            }
            11 ->
            {
                // Forwards a click to the composite's model; value is never read, so any value,
                // null included, is accepted.
                val self = receiver as MediaAttachmentComposite
                val model = self.model
                model.signalClick()
            }
            12 ->
            {
                // Marks the footer's next button busy and submits the answers, giving
                // FooterIdleCallback the footer and id 2; the unpaid variant below uses 3.
                val self = receiver as ExternalPaidScreeningQuestionsFragmentModel
                val footerModel = value as ExternalOnboardingFooterModel
                footerModel.markNextButtonBusy()
                self.performSubmitAnswers(signup.callbacks.FooterIdleCallback(footerModel, 2))
            }
            13 ->
            {
                // Same as the paid variant above, but FooterIdleCallback gets id 3.
                val self = receiver as ExternalScreeningQuestionsFragmentModel
                val footerModel = value as ExternalOnboardingFooterModel
                footerModel.markNextButtonBusy()
                self.performSubmitAnswers(signup.callbacks.FooterIdleCallback(footerModel, 3))
            }
            14 ->
            {
                // value is a Boolean choosing whether the footer's action layout is shown or
                // hidden.
                val self = receiver as InternalOnboardingFooterComponent
                val shouldDisplay = value as Boolean
                if (shouldDisplay)
                {
                    // Fade-in setup runs before the layout is made visible, and the fade itself
                    // starts last.
                    AnimationHelper.fadeInSetup(self.b.actionButtonLayout)
                    self.b.actionButtonLayout.visible()
                    AnimationHelper.fadeIn(self.b.actionButtonLayout)
                }
                else
                {
                    // Fade-out targets actionButtonLayout, the same view the show path made
                    // visible.
                    AnimationHelper.fadeOut(self.b.actionButtonLayout)
                }
            }
            15 ->
            {
                // A failed member query is logged and then reported to the adapter through
                // onFetchFail with the same error.
                val self = receiver as MentionMemberAdapter
                val e = value as CommandError
                Timber.d("Failed to query for members: %s", e.message)
                self.onFetchFail(e)
            }
            16 ->
            {
                // Once the network data has been refreshed, the onboarding moves to the
                // MEMBERSHIP_STATUS strategy; the NetworkData value itself is not used beyond the
                // cast.
                val self = receiver as InternalNonpaidPlanBuyFragmentModel
                val NetworkData = value as NetworkData
                Timber.d("Refreshed Network. Redirecting user to Membership Status...")

                self.beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
            }
            17 ->
            {
                // Any footer event delivered here moves the strategy back one step; the footer
                // model is only cast.
                val self = receiver as InternalPlanSelectionFragmentModel
                val onboardingFooterModel = value as InternalOnboardingFooterModel
                self.strategy.goBack()
            }
            18 ->
            {
                val self = receiver as ExternalSelectWalletFragment
                val wallet = value as Wallet

                // The chosen wallet is written to ExternalOnboarding.userCredentials, which
                // outlives this fragment, before the next button is enabled.
                ExternalOnboarding.userCredentials.selectedWallet = wallet
                val mainModel = self.viewModel as ExternalSelectWalletModel
                // The footer model may be null; in that case the wallet is still stored but no
                // button is enabled or redrawn.
                val footerModel = mainModel.footerModel
                footerModel?.isNextButtonEnabled = true
                footerModel?.markDirty()
            }
            19 ->
            {
                val self = receiver as ExternalWalletConfirmationFragment
                val action = value as MNAction
                // The legacy analytics event is sent before access begins, so it is recorded even
                // if beginAccess later fails.
                LegacyAnalytics.sendEvent(
                    "submitted member_funnel",
                    "submit",
                    "member_funnel",
                    "bundle_buy_crypto_wallet_form")
                (self.viewModel as ExternalWalletConfirmationModel).beginAccess(
                    self,
                    action,
                    app.dispatch9.ErrorHandlerConsumer(16, action))
            }
            20 ->
            {
                // A failed message delete is only logged, with the message id and the error text.
                val self = receiver as ChatMessageData
                val e = value as CommandError
                Timber.e("Failed to delete message ${self.id}: ${e.message}")
            }
            21 ->
            {
                val self = receiver as PairConversationDetailFragment
                // value may be null here; the possibly-null member id is forwarded unchanged to
                // the fragment's memberPresenceFetchNextOnSuccess consumer.
                val memberId = value as Int?
                (self.memberPresenceFetchNextOnSuccess as MNConsumer<Int?>).accept(memberId)
            }
            22 ->
            {
                val self = receiver as BaseSpaceFeedFragment
                val data = value as Bundle
                // The activity badge is cleared only when the Bundle carries the fragment's
                // primary space id, so events for other spaces leave it alone.
                if (data.hasSpaceId(self.primarySpaceContext.id))
                {
                    self.updateActivityBadge(false)
                }
            }
            23 ->
            {
                // When refreshing space data fails, the error is logged and the dispatcher runs
                // anyway.
                val self = receiver as FeedActionDispatcher
                val e = value as CommandError
                Timber.d("Could not refresh the space data")
                self.run()
            }
            24 ->
            {
                val self = receiver as GlobalFeedFragment
                val model = value as TextGutterModel
                // With Android's convention, a direction of -1 asks whether the list can still
                // scroll up: if so, the tap scrolls to the top; if it is already at the top, the
                // about popup for the primary space opens instead.
                if (self.feedComponent.canScrollVertically(-1))
                {
                    self.feedComponent.scrollToTop()
                }
                else
                {
                    ContentController.
                    selectSpaceForAboutPopup(self.primarySpaceContext).go()
                }
            }
            25 ->
            {
                // On a comment paging error, the pager model is set idle first, then the error
                // dialog is shown.
                val self = receiver as CommentPagerComponent
                val e = value as CommandError
                val model = self.model
                (model as CommentPagerModel).markIdle()
                DialogUtil.showError(e)
            }
            26 ->
            {
                // Forwards the string code unchanged to the post action consumer.
                val self = receiver as PostFragmentActionConsumer
                val code = value as String
                self.accept(code)
            }
            27 ->
            {
                // Unlike the global feed branch, this always scrolls to the top and has no second
                // action.
                val self = receiver as SavedPostsFragment
                val innerModel = value as TextGutterModel
                self.feedComponent.scrollToTop()
            }
            28 ->
            {
                // The generic type cannot be checked at runtime, so only the MNConsumer part of
                // the cast is verified; the Boolean cast on value is checked.
                @Suppress("UNCHECKED_CAST")
                val self = receiver as MNConsumer<Boolean>
                val newValue = value as Boolean
                self.accept(newValue)
            }
            else ->
            {
                // Reached for any id without its own branch; it logs a warning about welcome posts
                // and hides the container's model.
                val self = receiver as ContainerComponent
                val e = value as CommandError

                Timber.w("Failed loading welcome posts")
                (self.model as ContainerModel).gone()
            }
        }
    }
}
