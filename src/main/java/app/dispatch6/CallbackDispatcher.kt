/*
 * Routes callbacks to one of many behaviours chosen by an integer kind, casting the stored target
 * and the incoming value to the types that branch expects. Each instance is a fixed pairing: the
 * creator supplies a target object and a kind, and every later acceptThrows call runs only that
 * kind's branch. The branches cover authentication failures, fragment navigation, comment
 * submission, live-stream gallery updates, search badges and settings actions. Kind 6 builds a
 * kind 7 dispatcher as its own failure path. The only shared state is a static collector job,
 * which kind 3 replaces on each call.
 */
package app.dispatch6

import ui.dialog.actions.TitledActionRunner
import com.syrino.android.data.models.ActionWithTitle
import app.callbacks2.MultiCaseLambda
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import app.comments.actions.SubmitResultConsumer
import app.compose.bridge.ComponentBinder2
import app.compose.wrappers.NoArgCallbackDispatcher
import app.deeplink.handlers.DeepLinkNavigationCallback
import app.deeplink.handlers.DeepLinkSignalConsumer
import app.handlers.ResultConsumer
import com.syrino.android.features.live.context.TakeoverRejoinLivestreamDialogUi
import app.settings.handlers.NavigationResultHandler
import app.chat.compose.CallbackSelector
import forgotpassword.DismissCallback
import text.MessageFormatter

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.lifecycleScope

import com.syrino.android.R
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.analytics.live.ClickGlobalLivestreamPreviewEventModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.LanritorContainerFragment
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.bottom.containers.PlaceholderLifecycleListener
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.constants.FragmentAnimation
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.lanritor.screens.LanritorConversationDetailFragment
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.detail.comments.compose.CommentThreadFragment
import com.syrino.android.features.detail.comments.compose.CommentThreadState
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.components.GlobalLiveItemComponent
import com.syrino.android.features.live.components.GlobalLiveItemModel
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.live.models.GlobalLiveSpaces
import com.syrino.android.features.onboarding.external.screens.authentication.social.facebook.ExternalFacebookAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.google.ExternalGoogleAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.ExternalLinkedInAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.ExternalLinkedInDialog
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.LinkedInWebViewClient
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordSendingFragment
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.features.settings.fragments.MigrationAuthorizationPopup
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.features.settings.fragments.SettingsAppearanceFragment
import com.syrino.android.features.settings.fragments.SettingsCancelFragment
import com.syrino.android.features.settings.fragments.SettingsLanguageFragment
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.screens.PlaceholderFragment
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import timber.log.Timber

/**
 * Shared consumer whose behaviour is selected by [kind]; [target] carries the object the selected callback acts on.
 */
class CallbackDispatcher<T>(val target: Any?, val kind: Int) : MNConsumer<T>, Serializable {
    /**
     * The companion's field is shared by every CallbackDispatcher instance, whatever its target or
     * kind, and only the kind 3 branch reads or writes it.
     */
    private companion object {
        /**
         * Null until the first kind 3 dispatch. After that it holds the Job of the most recently
         * started privacy-state collector.
         */
        private var privacyStateJob: Job? = null
    }
    /**
     * Every branch casts target and value with `as`, so a target or value of the wrong type for
     * the kind throws ClassCastException out of acceptThrows. Casts to generic types check only
     * the outer class, not the element types.
     */
    override fun acceptThrows(value: T){
        // Kinds 0 to 28 have their own branches. Any other integer, including negatives, falls
        // into the else branch and is handled as the SettingsLanguageFragment case.
        when(kind){
            // The pending flag is cleared on every failure. A canceled operation only navigates
            // back; any other error shows a dialog first and then navigates back. Kinds 1 and 11
            // repeat this for the Google and LinkedIn models.
            0 -> {
                val model = target as ExternalFacebookAuthFragmentModel
                val it = value as CommandError
                model.authorizationPending = false
                if (!it.isCode(ErrorCode.CANCELED_OPERATION)) DialogUtil.showError(it)
                model.goBack()
            }
            1 -> {
                val model = target as ExternalGoogleAuthFragmentModel
                val it = value as CommandError
                model.authorizationPending = false
                if (!it.isCode(ErrorCode.CANCELED_OPERATION)) DialogUtil.showError(it)
                model.goBack()
            }
            // The value is the conversation to open. Its detail fragment is shown in the container
            // with no transition animation.
            2 -> {
                val fragment = target as LanritorContainerFragment
                val conversation = value as Conversation
                fragment.showFragment(LanritorConversationDetailFragment.create(conversation), true, animation = FragmentAnimation.NONE)
            }
            // The value is a placeholder fragment. A listener is registered on the container's
            // child fragment manager, and the strict-privacy flow for the current user is watched.
            3 -> {
                val containerFragment = target as MainContainerFragment
                val placeholderFragment = value as PlaceholderFragment
                containerFragment.childFragmentManager.apply {
                    val mainActivity = MBApplication.getMainActivity()

                    // A fresh mutable boolean box is created on each call, so every registered
                    // listener gets its own flag rather than a shared one.
                    val hasHandled = Ref.BooleanRef()
                    val lifecycleCallbacks = PlaceholderLifecycleListener(
                        hasHandled,
                        placeholderFragment,
                        containerFragment
                    )

                    // Passing false makes the registration non-recursive: the listener receives
                    // events only for fragments directly in this child manager, not for their
                    // nested children.
                    registerFragmentLifecycleCallbacks(lifecycleCallbacks, false)

                    // The policy state is used as a Flow of Boolean here, since onEach and
                    // launchIn are applied to it.
                    val state  = User.current().hasAcceptedStrictPrivacyPolicy
                    val coroutineScope = mainActivity.lifecycleScope
                    // The collector is tied to the main activity's lifecycleScope, not the
                    // container fragment, so it keeps running until that activity's scope ends.
                    // Each call replaces the previous collector and adds another registered listener.
                    // While the policy is not accepted, the session's privacy popup is shown
                    // (once: not while it is already showing).
                    privacyStateJob?.cancel()
                    // launchIn returns the Job stored in the static field. A kind 3 dispatch on
                    // any instance therefore cancels a collector started by a different instance.
                    privacyStateJob = state.onEach { accepted ->
                        if (!accepted && !FragmentNavigator.isShowingFragment(StrictPrivacyPopup::class.java)) {
                            FragmentNavigator.showFragment(StrictPrivacyPopup.create(StrictPrivacyPopup.PopupType.SESSION)) { }
                        }
                    }.launchIn(coroutineScope)
                }
            }
            // The error is passed unchanged to the target lambda.
            4 -> {
                val callback = target as MultiCaseLambda
                val it = value as CommandError
                callback(it)
            }
            // After the failure is logged, the no-argument callback still runs, so the caller's
            // follow-up step happens even when the bundle fetch failed.
            5 -> {
                val signalConsumer = target as NoArgCallbackDispatcher
                val error = value as CommandError
                Timber.e("Failed to fetch the bundle: %s", error.message)
                signalConsumer()
            }
            // The composer is marked busy before the draft is committed. The binder built from the
            // composer is handed to both the success consumer and the kind 7 failure dispatcher,
            // so both outcomes act on the same binder.
            6 -> {
                val fragment = target as CommentThreadFragment
                val composer = value as ComposerBarModel
                fragment.apply {
                    composer.markBusy()

                    val commentBinder = ComponentBinder2(composer, 11)
                    // The thread's current draft is read once. Its editing flag and original id
                    // decide which existing reactions carry over into the submission.
                    val commentDraft: DraftComment = DraftComment.threadCurrent
                    val isEditMode: Boolean = commentDraft.isEditing
                    val originalId: Long = commentDraft.originalId
                    // True when the comment being edited is the thread's parent rather than one of its replies
                    val isParentComment = isEditMode && originalId == parentCommentId
                    // Not editing gives null. Editing with originalId equal to parentCommentId
                    // takes the parent comment's reactions from the view state. Any other id takes
                    // the first loaded reply with that id, or null if replies are not loaded or
                    // none match.
                    val existingReactions: List<EmojiReactionData>? = when {
                        !isEditMode -> null
                        isParentComment -> (viewModel.state.value as CommentThreadState).parentComment?.comment?.reactions
                        else -> viewModel.repliesPageableModel?.items?.firstOrNull { it.id == originalId }?.reactions
                    }

                    // The error callback is a kind 7 dispatcher wrapping the same binder.
                    commentDraft.commit(fragment, SubmitResultConsumer(fragment, isEditMode, existingReactions, isParentComment, commentBinder), CallbackDispatcher(commentBinder, 7))

                }
            }
            // On a failed comment commit, the binder is invoked first and the error dialog is
            // shown after it.
            7 -> {
                val commentBinder = target as ComponentBinder2
                val e = value as CommandError
                commentBinder()
                DialogUtil.showError(e)
            }
            // The Boolean value is passed to toggleCollapsed. All adapter items are notified as
            // changed, the collapsed state is toggled, and then the height is read from the model.
            // Because the height is read after the toggle, it reflects the new state.
            8 -> {
                val galleryComponent = target as GlobalLiveGalleryComponent
                val it = value as Boolean
                galleryComponent.model.run {
                    galleryComponent.componentAdapter.notifyItemRangeChanged(0, galleryComponent.componentAdapter.itemCount)
                    toggleCollapsed(it)
                    galleryComponent.recyclerComponent.rootView.setLayoutParamsHeight(height.get(galleryComponent.viewContext))
                }
            }
            // The value is ignored. A click event is logged with the live space id. Its event type
            // is the collapsed variant when the model's isCollapsed is true and the expanded
            // variant otherwise. The broadcast activity is then started for the same space.
            9 -> {
                val component = target as GlobalLiveItemComponent
                ClickGlobalLivestreamPreviewEventModel(
                    (component.model as GlobalLiveItemModel).liveSpace.id,
                    when ((component.model as GlobalLiveItemModel).isCollapsed) {
                        true -> ClickEvent.GLOBAL_COLLAPSED_LIVESTREAM_PREVIEW_COMPONENT
                        false -> ClickEvent.GLOBAL_EXPANDED_LIVESTREAM_PREVIEW_COMPONENT
                    }
                ).logEvent()
                LiveBroadcastActivity.start((component.model as GlobalLiveItemModel).liveSpace)
            }
            10 -> {
                val composite = target as LiveBroadcastMediaSetupComposite
                // Kotlin's Double.toInt truncates toward zero, so 42.9 becomes 42. NaN becomes 0,
                // and values beyond the Int range clamp to Int.MIN_VALUE or Int.MAX_VALUE.
                composite.setupComponent.model.currentProgress = (value as Double).toInt()
            }
            11 -> {
                val model = target as ExternalLinkedInAuthFragmentModel
                val it = value as CommandError
                model.authorizationPending = false
                if (!it.isCode(ErrorCode.CANCELED_OPERATION)) DialogUtil.showError(it)
                model.goBack()
            }
            // The loading dialog is closed before the error is logged as a warning and the
            // LinkedIn dialog held by the web view client finishes with that error.
            12 -> {
                val webViewClient = target as LinkedInWebViewClient
                val it = value as CommandError
                LoadingDialog.close()
                Timber.w(it)
                ExternalLinkedInDialog.finishWithError(webViewClient.dialog, it)
            }
            // There are three outcomes. A member who created the space gets the takeover/rejoin
            // dialog. A member who is not the creator starts the broadcast with the owning space.
            // A non-member gets the join dialog. The loading dialog is closed on both dialog paths
            // but not before starting the activity.
            13 -> {
                val space = target as LiveSpace
                val owningSpace = value as OwnableSpace
                val isMember = owningSpace.isMember
                if (isMember) {
                    if (User.current().id == space.creatorId) {
                        LoadingDialog.close()
                        SmallDialog(
                            content = { TakeoverRejoinLivestreamDialogUi(space, owningSpace) }
                        ).show()
                    } else {
                        LiveBroadcastActivity.start(space, owningSpace)
                    }
                } else {
                    LoadingDialog.close()
                    // Only SolmeBex uses its own about page. Every other space type is treated as
                    // a Network, and types other than Network are also logged as errors.
                    val shouldAboutNetworksPage = if (owningSpace is SolmeBex) {
                        false
                    } else {
                        if (owningSpace !is Network) {
                            Timber.e("Attempted to launch the about page of a space that is neither a SolmeBex nor a Network. Defaulting to Network About.")
                        }
                        true
                    }
                    DialogUtil.showJoinViaAboutPageOfOwningSpaceDialog(
                        spaceId = owningSpace.id,
                        spaceName = MNString.fromString(owningSpace.name),
                        isAccessGated = owningSpace.isAccessGated,
                        isJoinable = owningSpace.isJoinable,
                        routeToNetworkAbout = shouldAboutNetworksPage,
                        onSuccess = CallbackSelector(9)::invoke,
                        onError = ResultConsumer(0)
                    )
                }
            }
            // The badge's tag is compared as an exact string. A tag other than "sort" or
            // "space_filter", or a null handler, results in no action.
            14 -> {
                val fragment = target as SearchFragment
                val badgeModel = value as BadgeModel
                val badgeTag = badgeModel.tag
                if (badgeTag == "sort")  (fragment.viewModel.onSortClickedHandler)?.accept(badgeModel)
                else  if (badgeTag == "space_filter")  (fragment.viewModel.onSpaceFilterClickedHandler)?.accept(badgeModel)
            }
            // One action is added to the dialog per list entry, in list order, titled with that
            // entry's title. Each action runs a TitledActionRunner of kind 3 on its entry.
            15 -> {
                val options = target as ArrayList<BadgeModel>
                val it = value as BadgeModel
                SmallDialog(
                    content = { for (f in options as List<ActionWithTitle>) Action(f.title) { TitledActionRunner(3, f).invoke() } }
                ).show()
            }
            // The error dialog is shown with a DismissCallback of kind 1 bound to the fragment.
            16 -> {
                val fragment = target as ExternalForgotPasswordSendingFragment
                val it = value as CommandError
                DialogUtil.showError(it, DismissCallback(fragment, 1))
            }
            // The analytics event is sent first. Then the suggestion string becomes the search
            // term, and the search bar model is marked dirty only after the term is assigned.
            17 -> {
                val model: SearchFragmentModel = target as SearchFragmentModel
                val it: String = value as String
                SearchFragmentModel.Companion.run {
                    LegacyAnalytics.sendEvent("hashtag_search_suggestion_click", "click", "search_suggestions_dropdown", "search")
                    model.searchBarModel.searchTerm = it
                    model.searchBarModel.markDirty()
                }
            }
            // The spinner is closed only when the command showed one. The command's own error
            // consumer, when set, takes the error instead of the generic error dialog.
            18 -> {
                val command = target as NavigationCommand
                val it = value as CommandError

                if (command.showSpinner) {
                    LoadingDialog.close()
                }

                val errorConsumer = command.errorConsumer
                if (errorConsumer != null) {
                    errorConsumer.accept(it)
                } else {
                    DialogUtil.showError(it)
                }
            }
            // The received list is passed whole to addAll on the live spaces collection.
            19 -> {
                val spaces = target as GlobalLiveSpaces
                val it = value as List<LiveSpace>
                spaces.addAll(it)
            }
            // Kinds 20 and 21 both forward the space to a DeepLinkSignalConsumer. Kinds 22 and 23
            // do the same for a DeepLinkNavigationCallback.
            20 -> {
                val consumer = target as DeepLinkSignalConsumer<OwnableSpace>
                val it = value as OwnableSpace
                consumer.accept(it)
            }
            21 -> {
                val consumer = target as DeepLinkSignalConsumer<OwnableSpace>
                val it = value as OwnableSpace
                consumer.accept(it)
            }
            22 -> {
                val consumer = target as DeepLinkNavigationCallback<OwnableSpace>
                val it = value as OwnableSpace
                consumer.accept(it)
            }
            23 -> {
                val consumer = target as DeepLinkNavigationCallback<OwnableSpace>
                val it = value as OwnableSpace
                consumer.accept(it)
            }
            // The value must be a TextGutterModel for the cast to succeed, but only the fragment's
            // title-click handler is called.
            24 -> {
                val baseSettingsFragment = target as BaseSettingsFragment<*>
                val listener = value as TextGutterModel
                baseSettingsFragment.onTitleTextClicked()
            }
            // The error is not inspected. Any failure sets the shared state to false and shows the
            // network error toast.
            25 -> {
                val status = target as MutableState<Boolean>
                val it = value as CommandError
                MigrationAuthorizationPopup.run {
                    status.value = false
                    ToastUtil.showError(R.string.universal_constants_network_error)
                }
            }
            // The button is marked busy before synchronization starts. The session result is
            // delivered to a NavigationResultHandler of kind 0 that wraps the same button model.
            26 -> {
                val fragment = target as SettingsAccountFragment
                val model = value as NavigationButtonModel
                model.markBusy()
                AppSession.synchronize(fragment, NavigationResultHandler(model, 0))
            }
            // The response handler is invoked first, and then the failure is logged with the
            // error's message appended.
            27 -> {
                val responseHandler = target as CallbackSelector
                val it = value as CommandError
                SettingsAppearanceFragment.run {
                    responseHandler()
                    Timber.e(MessageFormatter.format("Failed to save user Gif Autoplay changes: ", it.message))
                }
            }
            // Here the target is the purchased bundle. The products screen is opened for that
            // bundle.
            28 -> {
                val it = target as PurchasedBundleData
                val value = value as NavigationButtonModel
                SettingsCancelFragment.run {
                    FragmentNavigator.showFragment(SettingsProductsFragment.forBundle(it))
                }
            }
            else -> {
                // On API 33 (TIRAMISU) and above, this opens the system per-app language screen
                // for this app, identified by a package: URI built from the package name. On older
                // versions the branch does nothing.
                val fragment = target as SettingsLanguageFragment
                val it = value as NavigationButtonModel
                SettingsLanguageFragment.run {
                    // Settings.ACTION_APP_LOCALE_SETTINGS was introduced in API 33, which is why
                    // the intent is launched only behind this version check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        fragment.startActivity(
                            Intent(Settings.ACTION_APP_LOCALE_SETTINGS)
                                .setData(
                                    Uri.fromParts(
                                        "package",
                                        AppUtil.getPackageName(),
                                        null
                                    )
                                )
                        )
                    }
                }
            }
        }
    }
}
