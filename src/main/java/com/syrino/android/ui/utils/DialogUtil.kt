/*
 * Builds the app's small popups and menus, mostly through the SmallDialog builder, plus a few
 * helpers that wrap network calls in a loading dialog. Each public method turns its arguments into
 * a title, a description and a list of actions, shows the dialog at once, and reports the user's
 * choice back through the MNAction or MNConsumer callbacks it was given. Several methods share a
 * pattern: a local flag or holder, such as hasDismissed, an AtomicReference or shouldSave, is
 * written by an action and read by the dismiss handler, so each caller gets exactly one result
 * however the dialog closes. The conversation and member menus are put together from the
 * SmallDialogScope extension functions at the end, which add an action only when the conversation
 * or person is in the right state and send a fixed string key to onSelectionTapped. Draft prompts
 * lock the FullScreenContainerDialog against dismissal while they are open and unlock it again
 * once they close.
 */
package com.syrino.android.ui.utils

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.DateTimeFormat
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.constants.MimeType
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.MoreMenuAction
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.data.json.webui.JSMultiItemMenuData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.extensions.parseAsISO8601
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.web3.constants.WalletProvider
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.dialogs.compose.ActionStyle
import ui.dialog.actions.ChooserDialogContent
import ui.dialog.actions.PostMenuContent
import ui.dialog.actions.MarkReadAction
import ui.dialog.actions.MarkUnreadAction
import ui.dialog.actions.PersonActionRunnable
import ui.dialog.actions.RootMoreMenuContent
import com.syrino.android.ui.dialogs.compose.ImagePickerDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import kotlin.math.max
import timber.log.Timber

/**
 * All (generic) shared methods for dialog creation
 */
object DialogUtil {

    /**
     * Shows a single acknowledgement action; onSuccess runs only when that action is tapped, not
     * when the dialog is closed any other way.
     */
    fun showImportContactsAcknowledgeDialog(onSuccess: MNAction) {
        SmallDialog {
            Title(MNString.fromStringRes(R.string.contacts_confirm_import_description))
            Action(
                MNString.fromStringRes(R.string.dialog_got_it),
                { onSuccess.run() },
            )
        }.show()
    }

    // region Dialog Options Menu

    @JvmStatic
    fun showProcessingPostMoreMenu(
        card: PostCard,
        onDismiss: MNConsumer<MoreMenuResult>,
    ) {
        // Offers only a cancel action while the post is still processing, and cancelling reports
        // MoreMenuAction.NOTHING to onDismiss.
        SmallDialog {
            Title(MNString.fromStringRes(R.string.post_is_processing))
            Action(MNString.fromStringRes(R.string.cancel), {
                onDismiss.accept(MoreMenuResult.create(MoreMenuAction.NOTHING))
            })
        }.show()
    }

    /**
     * Non-members of the owning space get the join dialog instead of the menu, and onDismiss is
     * never called on that path. Members get the root menu; the menu content and the cancel action
     * both write to one shared AtomicReference, and the dialog's dismiss handler reports whatever
     * value it holds when the dialog closes.
     */
    @JvmStatic
    fun showRootMoreMenu(
        context: Context,
        card: PostCard,
        @FeedContext feedContext: Int,
        onDismiss: MNConsumer<MoreMenuResult>,
    ) {
        // routeToNetworkAbout depends on the member type. A limited member is routed whenever the
        // space lacks about-plan access. Anyone else is routed only when the space lacks that
        // access and is also not joinable, so a full member looking at a joinable space with no
        // access gets false.
        if (!card.owningSpaceTag.isMember) {
            showJoinViaAboutPageOfOwningSpaceDialog(
                spaceId = card.owningSpaceTag.id,
                spaceName = card.owningSpaceTag.name,
                isAccessGated = card.owningSpaceTag.isAccessGated,
                isJoinable = card.owningSpaceTag.isJoinable,
                routeToNetworkAbout = if (User.current().isLimitedMember()) {
                    !card.owningSpaceTag.hasSpaceAboutPlanAccess
                } else {
                    !card.owningSpaceTag.hasSpaceAboutPlanAccess &&
                        !card.owningSpaceTag.isJoinable
                },
                onSuccess = {},
                onError = {},
            )
            return
        }

        // Starts at NOTHING, so a dismissal before any action has been chosen still reports a
        // result, just an empty one.
        val selectedMenuAction = AtomicReference(MoreMenuAction.NOTHING)
        SmallDialog(onDismiss = {
            onDismiss.accept(MoreMenuResult.create(selectedMenuAction.get()))
        }) {
            // RootMoreMenuContent receives both onDismiss and selectedMenuAction, so the actions
            // it adds can record a choice that the dismiss handler later reports.
            RootMoreMenuContent(card, context, onDismiss, feedContext, selectedMenuAction).invoke(this)
            // The cancel action exists only for a valid feed context; it resets the choice so that
            // the dismissal reports NOTHING.
            if (FeedContext.isValidContext(feedContext)) {
                Action(MNString.fromStringRes(R.string.cancel), {
                    selectedMenuAction.set(MoreMenuAction.NOTHING)
                })
            }
        }.show()
    }

    /**
     * Works like showRootMoreMenu, minus the membership check: it titles the dialog with the
     * owning space's name and fills it from PostMenuContent, and the choice stored in the shared
     * AtomicReference is reported when the dialog closes.
     */
    @JvmStatic
    fun showAdditionalMoreMenu(
        card: PostCard,
        @FeedContext feedContext: Int,
        onDismiss: MNConsumer<MoreMenuResult>,
    ) {
        // Computed once, then used both by PostMenuContent and to decide whether the cancel action
        // is added.
        val isFromFeed = FeedContext.isValidContext(feedContext)
        val selectedMenuAction = AtomicReference(MoreMenuAction.NOTHING)
        SmallDialog(onDismiss = {
            onDismiss.accept(MoreMenuResult.create(selectedMenuAction.get()))
        }) {
            Title(card.owningSpaceTag.name)
            // onDismiss is cast to MNConsumer<Any?> to fit the parameter type of PostMenuContent.
            PostMenuContent(onDismiss as MNConsumer<Any?>, card, selectedMenuAction, isFromFeed).invoke(this)
            if (isFromFeed) {
                Action(MNString.fromStringRes(R.string.cancel), {
                    selectedMenuAction.set(MoreMenuAction.NOTHING)
                })
            }
        }.show()
    }

    /**
     * The RSVP option is passed to the calendar callback as its enum constant name, not as a
     * display string.
     */
    @JvmStatic
    fun showRsvpMembersListMoreMenu(
        card: EventCard,
        preSelectedOption: RsvpResponse,
        onShowFilteredCalendar: MNConsumer<String?>,
    ) {
        SmallDialog {
            Action(MNString.fromStringRes(R.string.view_calendar), {
                onShowFilteredCalendar.accept(preSelectedOption.name)
            })
        }.show()
    }

    /**
     * Thread conversations get only the mute toggle, and unlike the pair and group menus, it is
     * not gated on the CONVERSATION_MUTING feature flag.
     */
    @JvmStatic
    fun showThreadConversationMoreMenu(
        conversationId: Long,
        isMuted: Boolean,
        onSelectionTapped: MNConsumer<String?>,
    ) {
        SmallDialog {
            MuteOrUnmuteConversationAction(conversationId, isMuted, onSelectionTapped)
        }.show()
    }

    /**
     * Lists reply, edit, share and delete in that order, with delete in the warning style. Sharing
     * does not call a callback; it goes through the comment share-confirmation flow below.
     */
    fun showCommentMoreDialog(
        context: Context,
        card: PostCard,
        comment: Comment,
        onEdit: MNAction,
        onReply: MNAction,
        onDelete: MNAction,
        onReact: (String) -> Unit = {},
    ) {
        SmallDialog {
            Action(MNString.fromStringRes(R.string.reply), { onReply.run() })
            Action(MNString.fromStringRes(R.string.edit), { onEdit.run() })
            // The share flow decides for itself whether to share at once or to ask first, based on
            // the network's and the space's explorability.
            Action(MNString.fromStringRes(R.string.share), {
                showShareConfirmationDialog(context, comment)
            })
            Action(
                MNString.fromStringRes(R.string.delete),
                { onDelete.run() },
                style = ActionStyle.WARNING,
            )
        }.show()
    }

    /************* Member Option Dialogs ****************/

    @JvmStatic
    @JvmOverloads
    fun showJoinViaAboutPageOfOwningSpaceDialog(
        spaceId: Long,
        spaceName: MNString,
        isAccessGated: Boolean,
        isJoinable: Boolean,
        routeToNetworkAbout: Boolean = false,
        onSuccess: () -> Any? = {},
        onError: MNConsumer<CommandError> = MNConsumer { },
    ) {
        // A space that is access-gated or joinable gets a two-action info dialog in which only the
        // second action continues toward joining. Any other space gets a single-action notice that
        // it is private. The first action does nothing beyond closing.
        if (isAccessGated || isJoinable) {
            SmallDialog.showInfo(
                MNString.fromStringRes(R.string.title_view_free_lesson),
                MNString.fromStringRes(R.string.join_space_to_view_free_lesson, spaceName),
                MNString.fromStringRes(R.string.action_confirm),
                {},
                MNString.fromStringRes(2131953092),
                {
                    // The space id, the routing flag and both callbacks are forwarded unchanged.
                    // onSuccess is wrapped in a lambda so that the () -> Any? parameter fits the
                    // type WaitAndRoute expects.
                    WaitAndRoute(
                        spaceId = spaceId,
                        routeToNetworkAbout = routeToNetworkAbout,
                        onSuccess = { onSuccess() },
                        onError = onError,
                    )
                },
            )
        } else {
            // The private-space branch offers no way to join and never calls onSuccess or onError.
            SmallDialog.showInfo(
                MNString.fromStringRes(R.string.this_space_is_private),
                MNString.fromStringRes(R.string.this_space_is_private_description, spaceName),
                MNString.fromStringRes(R.string.action_confirm),
                {},
            )
        }
    }

    /**
     * Joinable spaces go to the join dialog with its default callbacks and routeToNetworkAbout set
     * to false. Other spaces only get a title explaining the restriction, worded with the course's
     * singular lesson label.
     */
    @JvmStatic
    fun showCourseJoinPopup(space: SolmeBex) {
        if (space.isJoinable) {
            showJoinViaAboutPageOfOwningSpaceDialog(
                spaceId = space.id,
                spaceName = MNString.fromString(space.name),
                isAccessGated = space.isAccessGated,
                isJoinable = space.isJoinable,
            )
            return
        }
        val lessonSiloPart = space.courseFeature.getLessonSiloPart(SiloData.SiloPart.SINGULAR)

        // The access-gated flag only picks which string resource the singular lesson label is
        // placed into.
        val errorTitle = if (space.isAccessGated) {
            MNString.fromStringRes(
                R.string.this_space_is_private_description_with_access,
                lessonSiloPart,
            )
        } else {
            MNString.fromStringRes(
                R.string.this_space_is_private_discoverable_admin_with_access,
                lessonSiloPart,
            )
        }
        SmallDialog {
            Title(errorTitle)
        }.show()
    }

    @JvmStatic
    fun showItemLockedDialog() {
        SmallDialog {
            Title(MNString.fromStringRes(R.string.this_item_is_locked))
        }.show()
    }

    /**
     * When the current screen is a SearchFragment, this shows no lock message at all: it refreshes
     * the course behind a dark loading dialog, closes that dialog on either outcome, and on error
     * shows the error. Everywhere else it explains the lock, either with a time-based unlock date
     * or with an enrolment requirement.
     */
    @JvmStatic
    fun showItemLockedDialog(
        courseId: Long,
        postId: Long,
        promptType: String,
    ) {
        // getCurrentFragment is called a second time inside the let, so the refresh runs only if a
        // fragment is still current at that point.
        if (FragmentNavigator.getCurrentFragment() is SearchFragment) {
            FragmentNavigator.getCurrentFragment()?.let { fragment ->
                LoadingDialog.showDark()
                SolmeBex.refresh(
                    fragment,
                    courseId,
                    { LoadingDialog.close() },
                    { error ->
                        LoadingDialog.close()
                        showError(error)
                    },
                )
            }
        } else {
            // Time-unlocked posts get a message keyed to how many calendar days remain until the
            // unlock date. A post without an unlock date returns silently and shows nothing.
            if (SolmeBex.get(courseId).courseFeature.isPostTimeUnlock(postId)) {
                val selectedPromptUnlockDate = SolmeBex
                    .get(courseId)
                    .courseFeature.getPostUnlockDate(postId) ?: return

                val unlockDate = selectedPromptUnlockDate.parseAsISO8601()
                // Counts calendar days from the local now to the parsed unlock date. The result
                // picks the wording below: 0 gives today, 1 gives tomorrow, and anything else
                // gives a day count.
                val daysBetween = TimeWizard.calendarDaysBetween(TimeWizard.localDateTime, unlockDate)

                val unlockTime = TimeKeeper.getTimeOfDay(
                    selectedPromptUnlockDate,
                    TechDebt.getContext(),
                )

                // Both "today" and "tomorrow" include the time of day; "tomorrow" also includes
                // the month-and-day date, formatted from the raw ISO-8601 string.
                when (daysBetween) {
                    0 -> {
                        val description = MNString.fromStringRes(
                            R.string.this_prompt_is_locked_available_today,
                            SolmeBex.get(courseId).courseFeature.getPostSiloPart(
                                promptType,
                                SiloData.SiloPart.SINGULAR,
                            ),
                            unlockTime!!,
                        )
                        SmallDialog {
                            Description(description)
                        }.show()
                    }
                    1 -> {
                        val date = TimeKeeper.formatISO8601(
                            DateTimeFormat.Localizable.MONTH_DAY,
                            selectedPromptUnlockDate,
                        )
                        val description = MNString.fromStringRes(
                            R.string.this_prompt_is_locked_available_tomorrow,
                            SolmeBex.get(courseId).courseFeature.getPostSiloPart(
                                promptType,
                                SiloData.SiloPart.SINGULAR,
                            ),
                            date,
                            unlockTime!!,
                        )
                        SmallDialog {
                            Description(description)
                        }.show()
                    }
                    else -> {
                        // max clamps the day count to at least 1, so an unlock date that is
                        // already past, for example -2 days, is worded as 1 day.
                        val days = TimeKeeper.getDaysAsText(max(1, daysBetween))
                        val unlockDateFormatted = TimeKeeper.formatISO8601(
                            DateTimeFormat.Localizable.MONTH_DAY,
                            selectedPromptUnlockDate,
                        )
                        val description = MNString.fromStringRes(
                            R.string.this_prompt_is_locked_available_in_future,
                            SolmeBex.get(courseId).courseFeature.getPostSiloPart(
                                promptType,
                                SiloData.SiloPart.SINGULAR,
                            ),
                            days!!,
                            unlockDateFormatted,
                            unlockTime!!,
                        )
                        SmallDialog {
                            Description(description)
                        }.show()
                    }
                }
            } else {
                // Posts that are not time-locked are explained as needing enrolment, using the
                // post type's and the lesson's singular labels.
                val courseFeature = SolmeBex.get(courseId).courseFeature
                val title = MNString.fromStringRes(
                    R.string.you_can_access_this_after_enrolling,
                    courseFeature.getPostSiloPart(
                        promptType,
                        SiloData.SiloPart.SINGULAR,
                    ),
                    courseFeature.getLessonSiloPart(SiloData.SiloPart.SINGULAR),
                )
                SmallDialog {
                    Title(title)
                }.show()
            }
        }
    }
    // endregion

    @JvmStatic
    fun showDraftDirtyDiscardDialog(onDiscard: MNAction, onKeep: MNAction) {
        // Does nothing if no full-screen container is open. Otherwise it makes the container
        // non-cancelable and disables its dismissal, so the draft behind the prompt cannot close
        // while the question is open.
        val fullScreenDialog = FullScreenContainerDialog.getInstance() ?: return
        fullScreenDialog.dialog?.setCancelable(false)
        fullScreenDialog.enableDismiss(false)
        fullScreenDialog.resetPredictiveBackState()
        val discardDialog: MBDialog = SmallDialog {
            Title(MNString.fromStringRes(R.string.dialog_title_unsaved_changes))
            Description(MNString.fromStringRes(R.string.dialog_message_are_you_sure_change))
            Action(
                text = MNString.fromStringRes(R.string.keep_editing),
                onClick = { onKeep.run() },
            )
            // Discarding re-enables dismissal before onDiscard runs, so that onDiscard is able to
            // close the container.
            Action(
                text = MNString.fromStringRes(R.string.discard_changes),
                style = ActionStyle.WARNING,
                onClick = {
                    fullScreenDialog.enableDismiss(true)
                    onDiscard.run()
                },
            )
        }
        // Restores the container's dismiss behavior once this dialog goes away
        discardDialog.addOnDismissListener { fullScreenDialog.enableDismiss(true) }
        discardDialog.show()
    }

    /** Asks to confirm signing out; confirming closes the settings popup and signs the user out (the app then boots again). */
    @JvmStatic
    fun showLogOutDialog() {
        SmallDialog {
            Title(MNString.fromStringRes(R.string.sign_out_dialog_title))
            GutterActions(
                MNString.fromStringRes(R.string.general_cancel),
                { dismiss() },
                MNString.fromStringRes(R.string.sign_out_dialog_confirm),
                {
                    // The prompt and the settings container are both closed before signOut is
                    // called.
                    dismiss()
                    FullScreenContainerDialog.dismissIfShowing()
                    com.syrino.android.app.managers.App.signOut(FragmentNavigator.subscriptionHandler)
                },
                com.syrino.android.ui.dialogs.compose.SecondGutterStyle.Primary
            )
        }.show()
    }

    /**
     * Only the space id is captured by the settings action's lambda, not the whole space object.
     */
    fun showSpaceMoreMenu(space: OwnableSpace) {
        val spaceId = space.id
        SmallDialog {
            Title(MNString.fromString(space.name))
            Subtitle(MNString.fromStringRes(R.string.what_would_you_like_to_do))
            Action(
                text = MNString.fromStringRes(R.string.dialog_settings),
                onClick = { SpaceSettingsDialog(spaceId) },
            )
        }.show()
    }

    @JvmStatic
    fun showMultiItemMenuDialog(
        menuData: JSMultiItemMenuData,
        onSelection: MNConsumer<String?>,
        onCancel: MNAction,
    ) {
        var hasDismissed = false
        var transitioningSafely = false
        // When cancelling is not allowed, the popup state turns off both back-press and
        // outside-click dismissal. When it is allowed, null is passed so SmallDialog uses its own
        // default.
        val popupLayoutState = if (!menuData.allowCancel) {
            PopupLayoutState(dismissOnBackPress = false, dismissOnClickOutside = false)
        } else {
            null
        }
        // onCancel fires at most once, and only for a dismissal that did not come from a
        // selection. A selection sets both flags before the dialog closes, so its dismissal is not
        // reported as a cancel.
        val dialog: MBDialog = SmallDialog(
            popupLayoutState,
            onDismiss = {
                // Only a dismissal without a selection counts as a cancel
                if (!hasDismissed && !transitioningSafely) {
                    hasDismissed = true
                    onCancel.run()
                }
            },
            cancelIfGutterEmpty = menuData.allowCancel,
        ) {
            // One action per menu item, in the order they arrive. Each action reports the item's
            // value string, not its title.
            menuData.items.forEach { item ->
                Action(MNString.fromString(item.title), {
                    transitioningSafely = true
                    hasDismissed = true
                    onSelection.accept(item.value)
                })
            }
        }
        Timber.d("Showing Multi-Item Menu Dialog...")
        dialog.show()
    }

    /**
     * Action order: mute (only when the feature flag is on), bookmark, mark read, mark unread,
     * archive, then block or unblock. Each helper may still add nothing, depending on the
     * conversation's state.
     */
    @JvmStatic
    fun showPairConversationMoreMenu(
        person: Person,
        conversationId: Long,
        isMuted: Boolean,
        onSelectionTapped: MNConsumer<String?>,
    ) {
        val conversation = Conversations.findConversationById(conversationId)
        val isMuteFeatureEnabled = Network.current().isFeatureFlagEnabled(FeatureFlag.CONVERSATION_MUTING)
        // A conversation that cannot be found gives null, and null == false is false, so an
        // unknown conversation gets no bookmark option.
        val allowBookmark = conversation?.isEmpty == false

        SmallDialog {
            if (isMuteFeatureEnabled) {
                MuteOrUnmuteConversationAction(conversationId, isMuted, onSelectionTapped)
            }
            if (allowBookmark) {
                BookmarkOrUnbookmarkConversationAction(conversationId, onSelectionTapped)
            }
            // At most one of these two appears: mark-read needs unreadCount > 0, and mark-unread
            // returns early in exactly that case.
            MarkAsReadAction(conversationId, onSelectionTapped)
            MarkAsUnreadAction(conversationId, onSelectionTapped)
            ArchiveConversationAction(conversationId, onSelectionTapped)
            BlockOrUnblockUserAction(person, onSelectionTapped)
        }.show()
    }

    /**
     * Channel-wide chats offer only the optional mute toggle and the read or unread toggle.
     * Bookmark, archive and block are not offered.
     */
    @JvmStatic
    fun showAllMemberChatConversationMoreMenu(
        conversationId: Long,
        isMuted: Boolean,
        onSelectionTapped: MNConsumer<String?>,
    ) {
        val isMuteFeatureEnabled = Network.current().isFeatureFlagEnabled(FeatureFlag.CONVERSATION_MUTING)
        SmallDialog {
            if (isMuteFeatureEnabled) {
                MuteOrUnmuteConversationAction(conversationId, isMuted, onSelectionTapped)
            }
            MarkAsReadAction(conversationId, onSelectionTapped)
            MarkAsUnreadAction(conversationId, onSelectionTapped)
        }.show()
    }

    /**
     * Same as the pair menu, minus the block action, since a group has no single counterpart.
     */
    @JvmStatic
    fun showGroupConversationMoreMenu(
        conversationId: Long,
        isMuted: Boolean,
        onSelectionTapped: MNConsumer<String?>,
    ) {
        val conversation = Conversations.findConversationById(conversationId)
        val isMuteFeatureEnabled = Network.current().isFeatureFlagEnabled(FeatureFlag.CONVERSATION_MUTING)
        val allowBookmark = conversation?.isEmpty == false

        SmallDialog {
            if (isMuteFeatureEnabled) {
                MuteOrUnmuteConversationAction(conversationId, isMuted, onSelectionTapped)
            }
            if (allowBookmark) {
                BookmarkOrUnbookmarkConversationAction(conversationId, onSelectionTapped)
            }
            MarkAsReadAction(conversationId, onSelectionTapped)
            MarkAsUnreadAction(conversationId, onSelectionTapped)
            ArchiveConversationAction(conversationId, onSelectionTapped)
        }.show()
    }
    // endregion

    // region Boost methods

    @JvmStatic
    fun showBoostContextualError(
        error: CommandError,
        suppressDefaultError: Boolean = false,
        onDismiss: MNAction? = null,
        onPreUpgradeNavigation: MNResult<Boolean>? = null,
    ) {
        // Status 402 goes to the host limit dialog and 422 shows the server's message under a
        // limit title. Any other status shows the generic error unless suppressDefaultError is
        // set, in which case only onDismiss runs, so the caller is still notified either way.
        when (error.status) {
            402 -> showBoostReachedLimitToHost(error, onDismiss, onPreUpgradeNavigation)
            422 -> SmallDialog(onDismiss = { MNCallback.safeInvoke(onDismiss) }) {
                Title(MNString.fromStringRes(R.string.boost_limit_reached))
                Description(MNString.fromString(error.message.orEmpty()))
            }.show()
            else -> if (!suppressDefaultError) {
                showError(error, onDismiss)
            } else {
                onDismiss?.run()
            }
        }
    }

    /**
     * Shows the boost limit reached error dialog when a member tries to join.
     */
    @JvmStatic
    fun showBoostReachedLimitForMemberJoin(
        error: CommandError,
        onDismiss: MNAction? = null,
    ) {
        // Shows the server message under the boost-limit title; onDismiss is handed to the
        // dialog's dismiss handler.
        SmallDialog(onDismiss = { MNCallback.safeInvoke(onDismiss) }) {
            Title(MNString.fromStringRes(R.string.boost_limit_reached))
            Description(MNString.fromString(error.message.orEmpty()))
        }.show()
    }

    /**
     * Called by showBoostContextualError for status 402. It builds the same title-and-message
     * dialog as the member-join variant.
     */
    fun showBoostReachedLimitToHost(
        error: CommandError,
        onDismiss: MNAction? = null,
        onPreUpgradeNavigation: MNResult<Boolean>? = null,
    ) {
        SmallDialog(onDismiss = { MNCallback.safeInvoke(onDismiss) }) {
            Title(MNString.fromStringRes(R.string.boost_limit_reached))
            Description(MNString.fromString(error.message.orEmpty()))
        }.show()
    }
    // endregion

    @JvmStatic
    fun showMemberMoreOptions(
        person: Person,
        spaceContextId: Long,
        onSelectionTapped: MNConsumer<String?>,
    ) {
        // reportUser's parameters are in the order (user, feedId, contentType), so spaceContextId
        // becomes the feed id and "user" becomes the content type.
        SmallDialog {
            FollowOrUnfollowUserAction(person, onSelectionTapped)
            BlockOrUnblockUserAction(person, onSelectionTapped)
            reportUser(person, spaceContextId, "user")
        }.show()
    }

    @JvmStatic
    fun showChatMessageMenu(
        messageText: String,
        onCopy: MNAction,
        showDelete: Boolean = false,
        onDelete: MNAction? = null,
    ) {
        SmallDialog {
            Action(MNString.fromStringRes(R.string.copy), { onCopy.run() })
            if (showDelete) {
                Action(
                    MNString.fromStringRes(R.string.delete),
                    { MNCallback.safeInvoke(onDelete) },
                    style = ActionStyle.WARNING,
                )
            }
        }.show()
    }

    @JvmStatic
    fun showFileChooser(
        dialog: MBDialog,
        mimeTypes: Array<String>,
        onDismiss: MNConsumer<MNOptional<LocalFileInfo>>,
    ) {
        // The media gallery is used only when there is at least one type and every type is an
        // image or video type. ["image/png", "video/mp4"] opens the gallery, while ["image/png",
        // "application/pdf"] or an empty array opens the document picker.
        val useCameraGallery = mimeTypes.isNotEmpty() && mimeTypes.all {
            MimeType.isImageOrVideoType(it)
        }
        if (useCameraGallery) {
            ExternalServiceHelper.openMediaGallery(
                mimeTypes,
                dialog, onDismiss,
            )
        } else {
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                // The intent type stays as the wildcard, and any narrowing is done through
                // EXTRA_MIME_TYPES.
                type = "*/*"

                if (mimeTypes.isNotEmpty() && mimeTypes.first() != "*/*") {
                    putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                }
            }
            // A fresh request code lets the callback ignore results that belong to other requests
            // made through the same dialog.
            val activityResultRequestCode = IdFactory.generateActivityResultRequestCode()
            // A result with no data URI reports an empty optional. Otherwise the URI is turned
            // into a LocalFileInfo.
            dialog.activityResultCallback = MNTriConsumer { requestCode, _, data ->
                if (requestCode == activityResultRequestCode) {
                    onDismiss.accept(
                        MNOptional.ofNullable(data?.data?.let { LocalFileInfo.fromUri(it) }),
                    )
                }
            }
            dialog.startActivityForResult(intent, activityResultRequestCode)
        }
    }

    /**
     * The BooleanRef is a mutable box shared by this dialog's dismiss handler, the cancel action
     * and ChooserDialogContent. Whoever delivers a result sets it, so the dismiss handler does not
     * send a second, empty result. The same pattern is used by the image and enhanced chooser
     * dialogs below, which pass a different last argument.
     */
    @JvmStatic
    fun showVideoPickerDialog(onDismiss: MNConsumer<MNOptional<MutableList<LocalFileInfo>>>) {
        val hasDismissed = Ref.BooleanRef()
        SmallDialog(
            onDismiss = { if (!hasDismissed.element) onDismiss.accept(MNOptional.empty()) },
        ) {
            // onDismiss is cast to MNConsumer<Any?> to fit ChooserDialogContent's parameter; the
            // last argument is passed as given.
            with(ChooserDialogContent(hasDismissed, onDismiss.let { it as MNConsumer<Any?> }, 1)) { invoke() }
            Action(MNString.fromStringRes(R.string.cancel), {
                hasDismissed.element = true
                onDismiss.accept(MNOptional.empty())
            })
        }.show()
    }

    /**
     * The file chooser is launched from this SmallDialog's own dialog, which therefore receives
     * the activity result and passes it to onDismiss.
     */
    @JvmStatic
    fun showMediaChooserDialog(
        mimeTypes: Array<String> = arrayOf("*/*"),
        onDismiss: MNConsumer<MNOptional<LocalFileInfo>>,
    ) {
        var hasDismissed = false
        SmallDialog(
            onDismiss = { if (!hasDismissed) onDismiss.accept(MNOptional.empty()) },
        ) {
            Action(MNString.fromStringRes(R.string.choose_file), {
                // The flag is set before the chooser starts, so closing this menu is not reported
                // as an empty result while the chooser is still open.
                hasDismissed = true
                showFileChooser(this@SmallDialog.dialog, mimeTypes, onDismiss)
            })
        }.show()
    }

    @JvmStatic
    fun showImageChooserDialog(onDismiss: MNConsumer<MNOptional<LocalFileInfo>>) {
        val hasDismissed = Ref.BooleanRef()
        SmallDialog(
            onDismiss = { if (!hasDismissed.element) onDismiss.accept(MNOptional.empty()) },
        ) {
            with(ChooserDialogContent(hasDismissed, onDismiss.let { it as MNConsumer<Any?> }, 0)) { invoke() }
            Action(MNString.fromStringRes(R.string.cancel), {
                hasDismissed.element = true
                onDismiss.accept(MNOptional.empty())
            })
        }.show()
    }

    @JvmStatic
    fun showEnhancedMediaChooserDialog(onDismiss: MNConsumer<MNOptional<MutableList<LocalFileInfo>>>) {
        val hasDismissed = Ref.BooleanRef()
        SmallDialog(
            onDismiss = { if (!hasDismissed.element) onDismiss.accept(MNOptional.empty()) },
        ) {
            with(ChooserDialogContent(hasDismissed, onDismiss.let { it as MNConsumer<Any?> }, 2)) { invoke() }
            Action(MNString.fromStringRes(R.string.cancel), {
                hasDismissed.element = true
                onDismiss.accept(MNOptional.empty())
            })
        }.show()
    }

    /**
     * The maximum image count comes from AppConfig. The picker's result list is copied into a
     * MutableList and wrapped for onDismiss.
     */
    @JvmStatic
    fun showImagePickerDialog(onDismiss: MNConsumer<MNOptional<MutableList<LocalFileInfo>>>) {
        ImagePickerDialog(
            maxImages = AppConfig.getMaximumImagesQuickPost(),
            onResult = MNConsumer { onDismiss.accept(MNOptional(it.value?.toMutableList())) },
        ).show()
    }

    // region Error and Info Dialogs

    /** Shows [stringResId] as a success toast. */
    @JvmStatic
    fun showSuccess(stringResId: Int) {
        ToastUtil.showSuccess(MBApplication.getContext().getString(stringResId))
    }

    /** An "OK" action that reports that nothing was chosen. */
    @JvmStatic
    fun makeOkAction(onResult: MNConsumer<in MoreMenuResult>): ActionWithTitle =
        ActionWithTitle(R.string.ok, MNAction { onResult.accept(MoreMenuResult.create(MoreMenuAction.NOTHING)) })

    /**
     * An empty message is allowed and passed on unchanged; every showError overload ends in the
     * MNString version below.
     */
    @JvmStatic
    @JvmOverloads
    fun showError(message: String = "", onDismissed: MNAction? = null) {
        showError(MNString.fromString(message), onDismissed)
    }

    @JvmStatic
    @JvmOverloads
    fun showError(error: CommandError, onDismiss: MNAction? = null) {
        // A null or blank message shows nothing; onDismiss is still invoked at once, so callers
        // waiting on it are not left hanging.
        if (!error.message.isNullOrBlank()) {
            showError(error.message!!, onDismiss)
            return
        }
        MNCallback.safeInvoke(onDismiss)
    }

    @JvmStatic
    @JvmOverloads
    fun showError(stringResId: Int, onDismiss: MNAction? = null) {
        showError(MNString.fromStringRes(stringResId), onDismiss)
    }

    @JvmStatic
    @JvmOverloads
    fun showError(message: MNString, onDismissed: MNAction? = null) {
        // onDismissed is run through safeInvoke from the error dialog's closing callback.
        SmallDialog.showError(message) { MNCallback.safeInvoke(onDismissed) }
    }

    @JvmStatic
    fun showUndismissableError(
        title: MNString,
        error: CommandError,
        leftGutterTitle: MNString,
        rightGutterTitle: MNString,
    ) {
        // This overload and the next one fill the missing gutter actions with no-op MNActions
        // before delegating to the full version.
        showUndismissableError(title, error, leftGutterTitle, rightGutterTitle, MNAction { }, MNAction { })
    }

    @JvmStatic
    fun showUndismissableError(
        title: MNString,
        error: CommandError,
        leftGutterTitle: MNString,
        rightGutterTitle: MNString,
        onLeftGutter: MNAction,
    ) {
        showUndismissableError(title, error, leftGutterTitle, rightGutterTitle, onLeftGutter, MNAction { })
    }

    @JvmStatic
    fun showUndismissableError(
        title: MNString,
        error: CommandError,
        leftGutterTitle: MNString,
        rightGutterTitle: MNString,
        onLeftGutter: MNAction,
        onRightGutter: MNAction,
    ) {
        // Back press and outside clicks are both disabled, so the dialog closes only through one
        // of its two actions. The description is the error message, or empty when there is none.
        SmallDialog(
            PopupLayoutState(initiallyVisible = true, dismissOnBackPress = false, dismissOnClickOutside = false),
        ) {
            Title(title)
            Description(MNString.fromString(error.message.orEmpty()))
            Action(leftGutterTitle, { onLeftGutter.run() })
            Action(rightGutterTitle, { onRightGutter.run() })
        }.show()
    }

    /**
     * Both resource ids default to the same string resource and are resolved to MNStrings. The
     * gutter text then uses the default of the MNString overload.
     */
    @JvmStatic
    @JvmOverloads
    fun showInfo(
        titleResId: Int = 2131951820,
        subtitleResId: Int = 2131951820,
        onGutterClick: MNAction? = null,
        onDismissed: MNAction? = null,
    ) {
        showInfo(
            MNString.fromStringRes(titleResId),
            MNString.fromStringRes(subtitleResId),
            onGutterClick = onGutterClick,
            onDismissed = onDismissed,
        )
    }

    @JvmStatic
    @JvmOverloads
    fun showInfo(
        title: MNString,
        subtitle: MNString = MNString.EMPTY,
        gutterText: MNString = MNString.fromStringRes(2131953692),
        onGutterClick: MNAction? = null,
        onDismissed: MNAction? = null,
    ) {
        // With both texts blank, nothing is shown and neither callback runs, so callers relying on
        // onDismissed get nothing in that case.
        if (title.isBlank() && subtitle.isBlank()) {
            return
        }
        SmallDialog(onDismiss = { MNCallback.safeInvoke(onDismissed) }) {
            Title(title)
            Description(subtitle)
            Action(gutterText, { MNCallback.safeInvoke(onGutterClick) })
        }.show()
    }

    /**
     * Resolves the resource ids and passes both gutter actions through unchanged to the MNString
     * version.
     */
    @JvmStatic
    @JvmOverloads
    fun showInfo(
        titleResId: Int,
        subtitleResId: Int = 2131951820,
        leftGutter: ActionWithTitle,
        rightGutter: ActionWithTitle? = null,
        onDismissed: MNAction? = null,
    ) {
        showInfo(
            MNString.fromStringRes(titleResId),
            MNString.fromStringRes(subtitleResId),
            leftGutter,
            rightGutter,
            onDismissed,
        )
    }

    @JvmStatic
    @JvmOverloads
    fun showInfo(
        title: MNString = MNString.EMPTY,
        subtitle: MNString = MNString.EMPTY,
        leftGutter: ActionWithTitle,
        rightGutter: ActionWithTitle? = null,
        onDismissed: MNAction? = null,
    ) {
        // Same blank check as above: with an empty title and an empty subtitle, no dialog appears
        // and onDismissed is not called.
        if (title.isBlank() && subtitle.isBlank()) {
            return
        }
        SmallDialog(onDismiss = { MNCallback.safeInvoke(onDismissed) }) {
            Title(title)
            Description(subtitle)
            Action(leftGutter.title, { leftGutter.action.run() })
            // The second action is added only when a right gutter is given; the left gutter is
            // always present.
            if (rightGutter != null) {
                Action(rightGutter.title, { rightGutter.action.run() })
            }
        }.show()
    }

    fun showRetryDialog(
        titleResId: Int,
        descriptionResId: Int,
        buttonTitleResId: Int,
        onButtonClicked: MNConsumer<MNConsumer<Boolean>>,
    ) {
        // Resolves the three resource ids and delegates to the MNString version.
        showRetryDialog(
            MNString.fromStringRes(titleResId),
            MNString.fromStringRes(descriptionResId),
            MNString.fromStringRes(buttonTitleResId),
            onButtonClicked,
        )
    }

    fun showRetryDialog(
        title: MNString,
        description: MNString,
        buttonTitle: MNString,
        onButtonClicked: MNConsumer<MNConsumer<Boolean>>,
    ) {
        SmallDialog {
            Title(title)
            Description(description)
            // onButtonClicked receives a consumer whose Boolean argument has no effect on this
            // dialog.
            Action(buttonTitle, { onButtonClicked.accept(MNConsumer { }) })
        }.show()
    }
    // endregion

    // region Share Dialogs

    @JvmStatic
    fun showShareConfirmationDialog(context: Context, card: PostCard, shareSingleInstance: Boolean) {
        // Content is shared at once only when both the network and the owning space are
        // explorable. Otherwise the user first confirms sharing private content.
        if (Network.current().isExplorable && card.owningSpaceTag.isExplorable) {
            if (shareSingleInstance) {
                // shareSingleInstance requires the card to be an EventCard; any other card makes
                // the cast throw a ClassCastException.
                AppUtil.launchShareEventInstanceCard(context, card as EventCard)
                return
            }
            AppUtil.launchShareCard(context, card)
            return
        }
        SmallDialog {
            Title(MNString.fromStringRes(R.string.share_private_content_title))
            Action(MNString.fromStringRes(R.string.share), {
                if (shareSingleInstance) {
                    AppUtil.launchShareEventInstanceCard(context, card as EventCard)
                } else {
                    AppUtil.launchShareCard(context, card)
                }
            })
        }.show()
    }

    @JvmStatic
    fun showShareConfirmationDialog(context: Context, comment: Comment) {
        // Uses the same explorability rule as the card overload, but checks the space that owns
        // the comment's card.
        if (Network.current().isExplorable && comment.card.owningSpaceTag.isExplorable) {
            AppUtil.launchShareCard(context, comment)
            return
        }
        SmallDialog {
            Title(MNString.fromStringRes(R.string.share_private_content_title))
            Action(MNString.fromStringRes(R.string.share), {
                AppUtil.launchShareCard(context, comment)
            })
        }.show()
    }
    // endregion

    @JvmStatic
    fun showCommentDeleteConfirm(onConfirm: MNAction) {
        Timber.d("Showing Comment Delete Confirmation...")
        SmallDialog {
            Title(MNString.fromStringRes(R.string.delete_comment_confirmation))
            Action(
                MNString.fromStringRes(R.string.delete),
                { onConfirm.run() },
                style = ActionStyle.WARNING,
            )
        }.show()
    }

    @JvmStatic
    fun showConfirmationDialog(menuData: JSConfirmDialogData, onSelection: MNConsumer<Boolean>) {
        // A blank custom label falls back to a string resource, for example an empty confirmTitle
        // shows the standard confirm text. Confirm reports true and reject reports false.
        val confirmTitle = if (menuData.confirmTitle.isNotBlank()) {
            MNString.fromString(menuData.confirmTitle)
        } else {
            MNString.fromStringRes(R.string.action_confirm)
        }
        val rejectTitle = if (menuData.rejectTitle.isNotBlank()) {
            MNString.fromString(menuData.rejectTitle)
        } else {
            MNString.fromStringRes(2131953692)
        }
        val dialog: MBDialog = SmallDialog {
            Title(MNString.fromString(menuData.title))
            Action(confirmTitle, { onSelection.accept(true) })
            Action(rejectTitle, { onSelection.accept(false) })
        }
        Timber.d("Showing Confirmation Dialog...")
        dialog.show()
    }

    /** A confirmation with a title, a message and two buttons; [done] runs only on [confirm]. */
    @JvmStatic
    fun showConfirmDialog(context: Context, title: String, subtitle: String, confirm: String, cancel: String, done: () -> Unit) {
        SmallDialog {
            Title(MNString.fromString(title))
            Subtitle(MNString.fromString(subtitle))
            Action(MNString.fromString(confirm), { done() })
            Action(MNString.fromString(cancel), { })
        }.show()
    }

    @JvmStatic
    fun showProfileEventsListMoreMenu(person: Person) {
        SmallDialog {
            Title(MNString.fromStringRes(R.string.events_of_person, person.firstName))
        }.show()
    }

    /**
     * Confirming sends the dismiss request with the false flag. Success runs onDismissed, and any
     * failure is shown through showError.
     */
    @JvmStatic
    fun showPromptDismissDialog(handler: SubscriptionHandler, promptId: String, onDismissed: MNAction) {
        val onError = MNConsumer<CommandError> { error -> showError(error) }
        SmallDialog {
            Title(MNString.fromStringRes(R.string.dismiss_prompt_title))
            Action(MNString.fromStringRes(R.string.dismiss), {
                NetworkPresenter.dismissPrompt(handler, promptId, false, { onDismissed.run() }, onError)
            })
        }.show()
    }

    /**
     * action is a string resource id used as the title. Terminal actions show both choices in the
     * warning style; others use the plain style.
     */
    @JvmStatic
    fun showSingleVsAllInstanceDialog(
        action: Int,
        isTerminalAction: Boolean,
        onSingleEventClickHandler: MNAction,
        onAllEventsClickHandler: MNAction,
    ) {
        SmallDialog {
            Title(MNString.fromStringRes(action))
            if (isTerminalAction) {
                Action(
                    MNString.fromStringRes(R.string.this_event_only),
                    { onSingleEventClickHandler.run() },
                    style = ActionStyle.WARNING,
                )
                Action(
                    MNString.fromStringRes(R.string.all_events),
                    { onAllEventsClickHandler.run() },
                    style = ActionStyle.WARNING,
                )
            } else {
                Action(MNString.fromStringRes(R.string.this_event_only), { onSingleEventClickHandler.run() })
                Action(MNString.fromStringRes(R.string.all_events), { onAllEventsClickHandler.run() })
            }
        }.show()
    }

    /**
     * The two media-type arguments do not affect the content of the dialog.
     */
    fun displayContentReplacementAlertDialog(
        existingMediaType: Int,
        newMediaType: Int,
        onCancel: MNAction,
        onRemoveAndContinue: MNAction,
    ) {
        SmallDialog {
            Title(MNString.fromStringRes(R.string.replace_content_title))
            Action(MNString.fromStringRes(R.string.cancel), { onCancel.run() })
            Action(
                MNString.fromStringRes(R.string.remove_and_continue),
                { onRemoveAndContinue.run() },
                style = ActionStyle.WARNING,
            )
        }.show()
    }

    fun showAddWalletDialog(onDismiss: MNConsumer<WalletProvider>) {
        SmallDialog {
            // One action per WalletProvider constant, in declaration order, labelled with the
            // constant name; the tapped provider is passed to onDismiss.
            WalletProvider.values().forEach { provider ->
                Action(MNString.fromString(provider.name), { onDismiss.accept(provider) })
            }
        }.show()
    }

    fun showAppAlreadyDownloadedDialog() {
        SmallDialog {
            Title(MNString.fromStringRes(R.string.app_already_downloaded))
        }.show()
    }

    /**
     * onCancel is reported at most once, either from the cancel action or from any other
     * dismissal. Tapping unblock sets the flag, so the closing dialog does not also report a
     * cancel.
     */
    fun showChatBlockedMemberWarning(
        member: PersonThinData,
        onUnblock: MNAction? = null,
        onCancel: MNAction? = null,
    ) {
        var hasDismissed = false
        SmallDialog(onDismiss = { if (!hasDismissed) MNCallback.safeInvoke(onCancel) }) {
            Title(MNString.fromStringRes(R.string.chat_blocked_member_warning, member.name))
            Action(MNString.fromStringRes(R.string.unblock), {
                hasDismissed = true
                MNCallback.safeInvoke(onUnblock)
            })
            Action(MNString.fromStringRes(R.string.cancel), {
                hasDismissed = true
                MNCallback.safeInvoke(onCancel)
            })
        }.show()
    }

    fun showCreatePollMenuDialog(
        draftPost: DraftPost<out PostCard>,
        onTypeChoiceListener: MNConsumer<Int>,
    ) {
        // Each poll type is offered unless the draft is already a poll of that type, and non-poll
        // drafts get all three. A "continuous" poll, for example, is offered list (0) and
        // percentage (2).
        val allowList = draftPost !is DraftPoll || draftPost.pollType != "list"
        val allowContinuous = draftPost !is DraftPoll || draftPost.pollType != "continuous"
        val allowPercentage = draftPost !is DraftPoll || draftPost.pollType != "percentage"
        SmallDialog {
            if (allowList) {
                Action(MNString.fromStringRes(R.string.poll_type_list), { onTypeChoiceListener.accept(0) })
            }
            if (allowContinuous) {
                Action(MNString.fromStringRes(R.string.poll_type_continuous), { onTypeChoiceListener.accept(1) })
            }
            if (allowPercentage) {
                Action(MNString.fromStringRes(R.string.poll_type_percentage), { onTypeChoiceListener.accept(2) })
            }
        }.show()
    }

    fun showCreatePostMenuDialog(
        draftPost: DraftPost<out PostCard>,
        onTypeChoiceListener: MNConsumer<Int>,
    ) {
        // The codes are tip 0, poll 1, event 2 and article 3. Each entry needs the matching
        // canCreate permission in the owning space, and tip is hidden when the draft already is a
        // tip.
        val owningSpaceTag = draftPost.owningSpaceTagWithFallback
        val isTip = draftPost.postType == "tip"
        val allowTip = !isTip && User.current().canCreate(owningSpaceTag, "tip")
        // A DraftPoll whose pollType is an empty string is not offered the poll entry.
        val allowPoll = (draftPost !is DraftPoll || draftPost.pollType != "") &&
            User.current().canCreate(owningSpaceTag, "poll")
        val canCreateEvent = User.current().canCreate(owningSpaceTag, "event")
        val canCreateArticle = User.current().canCreate(owningSpaceTag, "article")
        val canCreatePoll = User.current().canCreate(owningSpaceTag, "poll")
        // Returns without any dialog when every permission check fails.
        if (!allowTip && !allowPoll && !canCreateEvent && !canCreateArticle && !canCreatePoll) {
            return
        }
        SmallDialog {
            if (allowTip) {
                Action(MNString.fromStringRes(R.string.post_type_tip), { onTypeChoiceListener.accept(0) })
            }
            if (allowPoll) {
                Action(MNString.fromStringRes(R.string.post_type_poll), { onTypeChoiceListener.accept(1) })
            }
            if (canCreateEvent) {
                Action(MNString.fromStringRes(R.string.post_type_event), { onTypeChoiceListener.accept(2) })
            }
            if (canCreateArticle) {
                Action(MNString.fromStringRes(R.string.post_type_article), { onTypeChoiceListener.accept(3) })
            }
        }.show()
    }

    /**
     * The bundle and plan arguments do not affect the content; renew reports true and cancel
     * reports false.
     */
    fun showExpiringNetworkSubscriptionDialog(bundle: BundleThinData, plan: PlanData, onResult: MNConsumer<Boolean>) {
        SmallDialog {
            Title(MNString.fromStringRes(R.string.subscription_expiring_title))
            Action(MNString.fromStringRes(R.string.renew), { onResult.accept(true) })
            Action(MNString.fromStringRes(R.string.cancel), { onResult.accept(false) })
        }.show()
    }

    fun showFailedReconnectLivestream(onNext: MNAction, onCancel: MNAction) {
        SmallDialog {
            Title(MNString.fromStringRes(R.string.livestream_reconnect_failed))
            Action(MNString.fromStringRes(R.string.cancel), { onCancel.run() })
            Action(MNString.fromStringRes(R.string.next), { onNext.run() })
        }.show()
    }

    fun showLeaveLivestreamConfirm(onConfirmed: MNAction) {
        SmallDialog {
            Title(MNString.fromStringRes(R.string.livestream_leave_confirm))
            Action(
                MNString.fromStringRes(R.string.leave),
                { onConfirmed.run() },
                style = ActionStyle.WARNING,
            )
        }.show()
    }

    fun showNoPlanToggleDuringTrialDialog(oppositePlan: PlanData) {
        SmallDialog {
            Title(MNString.fromStringRes(R.string.no_plan_toggle_during_trial))
        }.show()
    }

    fun showPermissionDeniedDialog(permission: DevicePermissionHandler.Permission) {
        SmallDialog {
            Title(MNString.fromStringRes(R.string.permission_denied_title))
            Description(MNString.fromString(permission.name))
        }.show()
    }

    fun showPushNotificationsDisabledDialog() {
        SmallDialog {
            Title(MNString.fromStringRes(R.string.push_notifications_disabled))
        }.show()
    }

    fun showSaveOrRevertPostDraftDialog(draftPost: DraftQuickPost, onNext: MNConsumer<Boolean>) {
        // Locks the full-screen container the same way as showDraftDirtyDiscardDialog, and does
        // nothing if there is no container.
        val fullScreenDialog = FullScreenContainerDialog.getInstance() ?: return
        fullScreenDialog.dialog?.setCancelable(false)
        fullScreenDialog.enableDismiss(false)
        fullScreenDialog.resetPredictiveBackState()
        // Holds the choice until the dialog closes. A close that comes without any tap reports
        // false, the same as discard.
        var shouldSave = false
        val draftDialog: MBDialog = SmallDialog {
            Title(MNString.fromStringRes(R.string.save_draft_title))
            Action(MNString.fromStringRes(R.string.save_draft), { shouldSave = true })
            Action(
                MNString.fromStringRes(R.string.discard_changes),
                { shouldSave = false },
                style = ActionStyle.WARNING,
            )
        }
        // Runs on every dismissal: it unlocks the container first, then reports the last recorded
        // choice exactly once.
        draftDialog.addOnDismissListener {
            fullScreenDialog.enableDismiss(true)
            onNext.accept(shouldSave)
        }
        draftDialog.show()
    }

    fun showUnableStartLivestream(onSuccess: MNAction, onCancel: MNAction) {
        SmallDialog {
            Title(MNString.fromStringRes(R.string.livestream_unable_to_start))
            Action(MNString.fromStringRes(R.string.cancel), { onCancel.run() })
            Action(MNString.fromStringRes(R.string.try_again), { onSuccess.run() })
        }.show()
    }

    /**
     * isActiveWallet does not change the dialog. The flag makes sure exactly one of onCancel or
     * onSuccess runs, including when the dialog is closed without a tap.
     */
    fun showUnlinkWalletDialog(isActiveWallet: Boolean, onSuccess: MNAction, onCancel: MNAction) {
        var hasDismissed = false
        SmallDialog(onDismiss = { if (!hasDismissed) MNCallback.safeInvoke(onCancel) }) {
            Title(MNString.fromStringRes(R.string.unlink_wallet_title))
            Action(MNString.fromStringRes(R.string.cancel), {
                hasDismissed = true
                onCancel.run()
            })
            Action(
                MNString.fromStringRes(R.string.unlink),
                {
                    hasDismissed = true
                    onSuccess.run()
                },
                style = ActionStyle.WARNING,
            )
        }.show()
    }

    /**
     * Builds a confirm-titled ActionWithTitle that reports true.
     */
    private fun confirmAction(onConfirm: MNConsumer<Boolean>): ActionWithTitle {
        return ActionWithTitle(R.string.action_confirm, MNAction { onConfirm.accept(true) })
    }

    @JvmStatic
    fun blacklistComment(card: PostCard, comment: Comment, types: BlacklistTypes, onSuccess: MNAction) {
        // The dark loading dialog is closed on both the success path and the error path before the
        // caller's callback or the error dialog runs.
        LoadingDialog.showDark()
        NetworkPresenter.blacklistComment(
            FragmentNavigator.subscriptionHandler,
            card.postId,
            comment.id,
            types,
            null,
            {
                LoadingDialog.close()
                onSuccess.run()
            },
            { error ->
                LoadingDialog.close()
                showError(error)
            },
        )
    }

    @JvmStatic
    fun blacklistPost(
        card: PostCard,
        types: BlacklistTypes,
        onSuccess: MNAction,
        onDismiss: MNConsumer<MoreMenuResult>,
    ) {
        LoadingDialog.showDark()
        // true asks togglePostBlacklist to blacklist the post. On success the loading dialog
        // closes, onSuccess runs, and then onDismiss reports NOTHING.
        User.current().togglePostBlacklist(
            FragmentNavigator.subscriptionHandler,
            card.postId,
            types,
            true,
            {
                LoadingDialog.close()
                onSuccess.run()
                onDismiss.accept(MoreMenuResult.create(MoreMenuAction.NOTHING))
            },
            { error ->
                LoadingDialog.close()
                showError(error)
            },
        )
    }

    /**
     * The report is sent only when the action is tapped, using the app-wide subscription handler.
     * No callback reports whether it succeeded.
     */
    @JvmStatic
    fun showReportUserDialog(person: Person, contentType: String?, feedId: Long?, reportType: String) {
        SmallDialog {
            Title(MNString.fromStringRes(R.string.dialog_report_user_profile, person.firstName))
            Action(MNString.fromStringRes(R.string.report), {
                NetworkPresenter.reportUser(FragmentNavigator.subscriptionHandler, person.id, feedId, contentType, reportType)
            })
        }.show()
    }

    // region Conversation Actions

    @Composable
    fun SmallDialogScope.ArchiveConversationAction(
        conversationId: Long,
        onSelectionTapped: MNConsumer<String?>,
    ) {
        // Negative ids get no archive option; a valid id sends the "ARCHIVE" key.
        if (conversationId >= 0L) {
            Action(
                MNString.fromStringRes(2131951786),
                { onSelectionTapped.accept("ARCHIVE") },
                icon = IconModel(2131230974, contentDescription = MNString.EMPTY),
            )
        }
    }

    @Composable
    fun SmallDialogScope.BookmarkOrUnbookmarkConversationAction(
        conversationId: Long,
        onSelectionTapped: MNConsumer<String?>,
    ) {
        val conversation = Conversations.findConversationById(conversationId)
        // Null or new conversations get no bookmark option. The label and icon follow the current
        // bookmark state, but both states send "BOOKMARK", so the receiver must toggle.
        if (conversation == null || conversation.isNew) {
            return
        }
        Action(
            MNString.fromStringRes(if (conversation.isBookmarked) 2131953904 else 2131951827),
            { onSelectionTapped.accept("BOOKMARK") },
            icon = IconModel(
                if (conversation.isBookmarked) 2131230972 else 2131230973,
                contentDescription = MNString.EMPTY,
            ),
        )
    }

    @Composable
    fun SmallDialogScope.MarkAsReadAction(
        conversationId: Long,
        onSelectionTapped: MNConsumer<String?>,
    ) {
        val conversation = Conversations.findConversationById(conversationId)
        // Shown only when the conversation is found and has unread messages; the tap is handled by
        // MarkReadAction.
        if (conversation != null && conversation.unreadCount > 0) {
            Action(
                MNString.fromStringRes(2131953334),
                MarkReadAction(conversation, onSelectionTapped),
                icon = IconModel(2131231290, contentDescription = MNString.EMPTY),
            )
        }
    }

    @Composable
    fun SmallDialogScope.MarkAsUnreadAction(
        conversationId: Long,
        onSelectionTapped: MNConsumer<String?>,
    ) {
        val conversation = Conversations.findConversationById(conversationId)
        // Shown only for a found conversation with nothing unread that is not already marked
        // unread, is not new and has a last message.
        if (conversation == null ||
            conversation.unreadCount > 0 ||
            conversation.isExplicitlyMarkedUnread ||
            conversation.isNew ||
            !conversation.hasLastMessage
        ) {
            return
        }
        Action(
            MNString.fromStringRes(2131953335),
            MarkUnreadAction(onSelectionTapped, conversation),
            icon = IconModel(2131231289, contentDescription = MNString.EMPTY),
        )
    }

    @Composable
    fun SmallDialogScope.MuteOrUnmuteConversationAction(
        conversationId: Long,
        isMuted: Boolean,
        onSelectionTapped: MNConsumer<String?>,
    ) {
        // Label and icon follow isMuted, but both states send "MUTE".
        if (conversationId >= 0L) {
            Action(
                MNString.fromStringRes(if (isMuted) 2131954318 else 2131953573),
                { onSelectionTapped.accept("MUTE") },
                icon = IconModel(if (isMuted) 2131230971 else 2131230968, contentDescription = MNString.EMPTY),
            )
        }
    }
    // endregion

    //region Report/Block Actions
    @Composable
    fun SmallDialogScope.FollowOrUnfollowUserAction(
        person: Person,
        onSelectionTapped: MNConsumer<String?>,
    ) {
        // The label and the key follow the current follow state, and the keys are the lowercase
        // strings "unfollow" and "follow".
        if (User.current().hasFollowedMember(person.id)) {
            Action(
                MNString.fromStringRes(2131954312, person.firstName),
                { onSelectionTapped.accept("unfollow") },
            )
        } else {
            Action(
                MNString.fromStringRes(2131952499, person.firstName),
                { onSelectionTapped.accept("follow") },
            )
        }
    }

    @Composable
    fun SmallDialogScope.BlockOrUnblockUserAction(
        person: Person,
        onSelectionTapped: MNConsumer<String?>,
    ) {
        // The label and the action follow the current blacklist state: unblock at once, or block after
        // a confirmation; each reports its key when done. Both states use the warning style.
        if (User.current().hasBlacklistedMember(person.id)) {
            Action(
                MNString.fromStringRes(2131954309, person.firstName),
                { PersonActionRunnable(person, onSelectionTapped, 2).invoke() },
                style = ActionStyle.WARNING,
            )
        } else {
            Action(
                MNString.fromStringRes(2131951825, person.firstName),
                { PersonActionRunnable(person, onSelectionTapped, 3).invoke() },
                style = ActionStyle.WARNING,
            )
        }
    }

    @Composable
    fun SmallDialogScope.reportUser(
        user: Person,
        feedId: Long?,
        contentType: String?,
    ) {
        // Tapping opens the report confirmation with a report type of "user"; note that
        // contentType and feedId are passed in swapped order compared with this function's own
        // parameters.
        Action(
            MNString.fromStringRes(R.string.dialog_report_user_profile, user.firstName),
            { showReportUserDialog(user, contentType, feedId, "user") },
        )
    }
    //endregion
}
