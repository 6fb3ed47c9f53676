/*
 * Routes deep links to app screens. Each handler is a @JvmStatic function tagged with one or more
 * @MNDeepLink path templates, such as "spaces/{network_id}/posts/{post_id}", and receives a
 * DeepLinkContext that carries the link's ids, query parameters and original URI. A handler either
 * opens a fragment directly, sends a navigation command through sendNavigationCommand, or starts a
 * fetch through NetworkPresenter, OwnableSpace, ContentController, PaymentUtils or
 * PaymentController. The outcome goes back through context.signalSuccess or context.signalError,
 * called either at once or from the callbacks given to those commands and fetches. A few handlers
 * hand the context to consumers in app.deeplink.handlers instead, and the arrays at the top list
 * every placeholder field in its required "{name}" and optional "(name)" forms.
 */
package com.syrino.android.app.navigation.deeplink

import androidx.lifecycle.lifecycleScope

import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToLanritor
import com.syrino.android.app.navigation.commands.NavigateToDiscovery
import com.syrino.android.app.navigation.commands.NavigateToEvents
import com.syrino.android.app.navigation.commands.NavigateToFeed
import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection
import com.syrino.android.app.navigation.commands.NavigateToLeaderboard
import com.syrino.android.app.navigation.commands.NavigateToMembersDirectory
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.NavigateToTableOfContents
import com.syrino.android.app.navigation.commands.PopToGlobalFeed
import com.syrino.android.app.navigation.commands.SelectLanritorConversationCommand
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ContentType
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.iff
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.screens.PinnedFeedFragment
import com.syrino.android.features.feed.screens.SavedPostsFragment
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.settings.fragments.SettingsPrivateResponsesFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistFragment
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.Log
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.launch

import org.apache.commons.lang3.StringUtils

import timber.log.Timber

/**
 * Maps deep link paths, declared with [MNDeepLink], to the screens they open.
 */
object DeepLinkRouter
{
    // Field names used inside path templates. A template written "{$NETWORK_ID}" expands to
    // "{network_id}", which is the same text FIELD_REQUIRED.format(NETWORK_ID) produces, so the
    // templates and the arrays below agree.
    const val AMBASSADOR_LEVEL_ID = "level_id"
    const val ANNOUNCEMENT_ID     = "announcement_id"
    const val BUNDLE_ID           = "bundle_id"
    // launchPlanAbout and launchPlanAboutExternal look for this segment case-insensitively
    // anywhere in the original URI to tell buy links apart from plain bundle links.
    const val BUY_PATH_SEGMENT    = "/buy"
    const val COLLECTION_ID       = "collection_id"
    const val COMMENT_ID          = "comment_id"
    const val NETWORK_ID          = "network_id"
    const val NOTIFICATION_ID     = "notification_id"
    const val POST_ID             = "post_id"
    const val SPACE_ID            = "space_id"
    const val USER_ID             = "user_id"
    const val TAB_TYPE            = "tab_type"
    const val POST_TYPE           = "post_type"
    const val PINNED_TYPE         = "pinned_type"
    const val GIFT_TRANSACTION_ID = "gift_transaction_id"
    // The admin and settings templates end with WILDCARD, and their handlers read the matched
    // remainder back as context.wildcardPath.
    const val PATH_SEPARATOR      = "/"
    const val WILDCARD            = "*"
    // FIELD_REQUIRED.format(POST_ID) gives "{post_id}", and FIELD_OPTIONAL.format(TAB_TYPE) gives
    // "(tab_type)". The optional form is the one written literally in the events, members and
    // invite templates.
    const val FIELD_REQUIRED      = "{%s}"
    const val FIELD_OPTIONAL      = "(%s)"
    // Holds the four bracket characters that wrap a placeholder in either of its forms.
    val FIELD_TRIM = arrayOf('{', '}', '(', ')')

    // Each index from 0 to 10 picks one id name and wraps it in braces, so index 0 gives
    // "{network_id}" and index 10 gives "{gift_transaction_id}". The size passed to Array must
    // match the number of when branches: a larger size would add "{}" entries from the else
    // branch. The order must also match ALL_OPTIONAL_ID_FIELDS.
    val ALL_REQUIRED_ID_FIELDS      = Array(11) { FIELD_REQUIRED.format(when (it)
    {
        0 -> NETWORK_ID
        1 -> SPACE_ID
        2 -> COLLECTION_ID
        3 -> BUNDLE_ID
        4 -> USER_ID
        5 -> POST_ID
        6 -> COMMENT_ID
        7 -> ANNOUNCEMENT_ID
        8 -> NOTIFICATION_ID
        9 -> AMBASSADOR_LEVEL_ID
        10 -> GIFT_TRANSACTION_ID
        else -> ""
    }) }
    // Lists the same eleven id names, in the same order as the required array, in parenthesised
    // form such as "(network_id)".
    val ALL_OPTIONAL_ID_FIELDS      = arrayOf(
        FIELD_OPTIONAL.format(NETWORK_ID),
        FIELD_OPTIONAL.format(SPACE_ID),
        FIELD_OPTIONAL.format(COLLECTION_ID),
        FIELD_OPTIONAL.format(BUNDLE_ID),
        FIELD_OPTIONAL.format(USER_ID),
        FIELD_OPTIONAL.format(POST_ID),
        FIELD_OPTIONAL.format(COMMENT_ID),
        FIELD_OPTIONAL.format(ANNOUNCEMENT_ID),
        FIELD_OPTIONAL.format(NOTIFICATION_ID),
        FIELD_OPTIONAL.format(AMBASSADOR_LEVEL_ID),
        FIELD_OPTIONAL.format(GIFT_TRANSACTION_ID),
    )
    // Index 0 gives "{tab_type}", 1 gives "{post_type}" and 2 gives "{pinned_type}". As with the
    // id array, the size of 3 must match the when branches.
    val ALL_REQUIRED_STRING_FIELDS  = Array(3) { FIELD_REQUIRED.format(when (it)
    {
        0 -> TAB_TYPE
        1 -> POST_TYPE
        2 -> PINNED_TYPE
        else -> ""
    }) }
    // Lists the same three string names, in the same order, in optional "(name)" form.
    val ALL_OPTIONAL_STRING_FIELDS  = arrayOf(
        FIELD_OPTIONAL.format(TAB_TYPE),
        FIELD_OPTIONAL.format(POST_TYPE),
        FIELD_OPTIONAL.format(PINNED_TYPE),
    )

    // ALL_ID_FIELDS has 22 entries with the required forms first. ALL_STRING_FIELDS has 6,
    // ALL_FIELDS has 28 with the ids first, and ALL_OPTIONAL_FIELDS has 14. A new field must be
    // added to both its required and optional arrays, or these unions fall out of step.
    val ALL_ID_FIELDS           = ALL_REQUIRED_ID_FIELDS + ALL_OPTIONAL_ID_FIELDS
    val ALL_STRING_FIELDS       = ALL_REQUIRED_STRING_FIELDS + ALL_OPTIONAL_STRING_FIELDS
    val ALL_FIELDS              = ALL_ID_FIELDS + ALL_STRING_FIELDS
    val ALL_OPTIONAL_FIELDS     = ALL_OPTIONAL_ID_FIELDS + ALL_OPTIONAL_STRING_FIELDS

    /**
     * Creates a new Live Broadcast in the specified space.
     */
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}/live_spaces/new")
    @JvmStatic
    fun createAndLaunchLiveBroadcast(context: DeepLinkContext)
    {
        // When the space id equals the network id, the target is the network itself. The handler
        // then pops to the global feed and lets that command's callbacks report the result. The
        // return keeps the space fetch from also running and signalling a second time.
        if (context.spaceIdSameAsNetworkId())
        {
            Timber.d("Space ID is the same as Network ID. Popping to Global Feed if possible (otherwise, popping to Network Root) and creating Broadcast...")
            sendNavigationCommand(PopToGlobalFeed(
                true,
                { context.signalSuccess() },
                { context.signalError(it) }),
            )
            return
        }

        // Otherwise a space id is needed. NetworkPresenter.getSpace fetches it, with the two null
        // arguments left unset. A link without a space id fails through signalError with no error
        // value.
        if (context.hasSpaceId)
        {
            Timber.d("Fetching Space ${context.spaceId}...")
            NetworkPresenter.getSpace(
                MBApplication.getMainActivity(),
                context.spaceId,
                null,
                null,
                { context.signalSuccess() },
                { context.signalError(it) },
            )
        }
        else context.signalError()
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/ambassador")
    @JvmStatic
    fun launchAmbassador(context: DeepLinkContext)
    {
        Timber.d("Launching Ambassador UI...")
        // The whole route is gated on the current network's AMBASSADOR flag. With the flag off,
        // the link ends in an error.
        if (Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR))
        {
            val ambassadorLevelIdParam = context.ambassadorLevelIdParam
            // A level parameter of -1 means none was given. For example, 5 opens
            // LevelDetailFragment for level 5 in the link's network, while -1 opens
            // InviteFragment. Both branches signal success as soon as the fragment is shown.
            if (ambassadorLevelIdParam > -1L)
            {
                LevelDetailFragment.create(ambassadorLevelIdParam, context.networkId)
                                   .show()
            }
            else InviteFragment()
                .show()

            context.signalSuccess()
        }
        else
        {
            Timber.w("Network does not have the Ambassador feature enabled. Ignoring link.")
            context.signalError()
        }
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/announcements/{$ANNOUNCEMENT_ID}")
    @JvmStatic
    fun launchAnnouncement(context: DeepLinkContext)
    {
        Timber.d("Launching Announcement UI for announcement ${context.announcementId}...")
        // Both the success and error outcomes are reported by DeepLinkSignalConsumer instances
        // built from the context, so this handler never calls a signal method itself.
        NetworkPresenter.getAnnouncement(
            MBApplication.getMainActivity(),
            context.announcementId,
            app.deeplink.handlers.DeepLinkSignalConsumer(context, 20),
            app.deeplink.handlers.DeepLinkSignalConsumer(context, 21),
        )
    }

    /**
     * Tells the user that the app is already installed.
     */
    @MNDeepLink(path = "app-already-downloaded")
    @JvmStatic
    fun launchAppAlreadyDownloadedPopup(context: DeepLinkContext)
    {
        Timber.d("Launching 'App Already Downloaded' dialog...")
        // Success is signalled as soon as the dialog call returns. The handler does not wait for
        // the user to respond.
        DialogUtil.showAppAlreadyDownloadedDialog()
        context.signalSuccess()
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/app-settings/private-responses")
    @JvmStatic
    fun launchAppSettingsPrivateResponses(context: DeepLinkContext)
    {
        Timber.d("Launching Private Responses from App Settings URI")
        // customFieldScrollIdParam is passed on as it is, even when null;
        // launchAppSettingsProfileEdit shows that this value can be null.
        SettingsPrivateResponsesFragment.create(context.customFieldScrollIdParam)
                                        .show()

        context.signalSuccess()
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/app-settings/profile")
    @JvmStatic
    fun launchAppSettingsProfileEdit(context: DeepLinkContext)
    {
        Timber.d("Launching Profile Edit from App Settings URI")
        // A missing scroll id gives ProfileEditScrollTarget.None. A present id x gives
        // CustomField(x), which asks the editor to scroll to that custom field.
        val target = context.customFieldScrollIdParam
            ?.let { ProfileEditScrollTarget.CustomField(it) }
            ?: ProfileEditScrollTarget.None

        ProfileEditFragment.create(target)
                           .show()

        context.signalSuccess()
    }

    /**
     * Renders the articles feed of a space.
     */
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}/articles")
    @JvmStatic
    fun launchArticlesList(context: DeepLinkContext)
    {
        Timber.d("Launching Articles List for space ${context.spaceId}...")
        // Only the space and ContentType.ARTICLES are set; the other NavigateToFeed arguments keep
        // their defaults. The navigation command reports the result.
        sendNavigationCommand(NavigateToFeed(
            spaceId           = context.spaceId,
            contentType       = ContentType.ARTICLES,
            onSuccess = { context.signalSuccess() },
            onError   = { context.signalError(it) })
        )
    }

    /**
     * Route for navigation to chat message by user
     */
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/members/{$USER_ID}/chat")
    @Deprecated("This schema was replaced by `spaces/{$NETWORK_ID}/conversations/{$SPACE_ID}`")
    @JvmStatic
    fun launchChatMessage(context: DeepLinkContext)
    {
        Timber.d("Launching Chat UI with user ${context.userId}...")
        // The escaped \$ keeps the placeholders literal, so the server message contains the
        // template text "{$NETWORK_ID}" rather than the expanded value.
        Log.toServer(Log.Label.DEPRECATED_DEEPLINK_ENCOUNTERED, "Launching Space Chat for the deprecated deeplink spaces/{\$NETWORK_ID}/members/{\$USER_ID}/chat")
        // Only the member is fetched here, and success is signalled from the fetch callback.
        NetworkPresenter.getMember(
            MBApplication.getMainActivity(),
            context.userId,
            { context.signalSuccess() },
            { context.signalError(it) })
    }

    // The second template adds an optional space id, which launchLanritor uses to pick a specific
    // conversation.
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/lanritor")
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/lanritor/{$SPACE_ID}")
    @JvmStatic
    fun launchLanritor(context: DeepLinkContext)
    {
        val network = Network.current()
        val lanritorUserId = network.lanritorUserId
        // A lanritor counts as present only when the network has a non-null lanritorUserId.
        val hasLanritor = lanritorUserId != null
        val user = User.current()
        // Hosts may always message the lanritor. Other members need the
        // LANRITOR_DIRECT_MESSAGING_FOR_MEMBERS flag.
        val lanritorEnabled = user.isHost || FeatureFlag.LANRITOR_DIRECT_MESSAGING_FOR_MEMBERS.isEnabled()

        // Without a lanritor or permission to message them, the link is ignored
        if (!hasLanritor || !lanritorEnabled)
        {
            // An ineligible or lanritor-less link ends in success rather than error.
            context.signalSuccess()
            return
        }

        // A space ID selects a specific lanritor conversation
        sendNavigationCommand(
            when {
                // Both commands carry the same two callbacks, so the navigation itself decides
                // whether the link succeeded.
                context.hasSpaceId -> SelectLanritorConversationCommand(
                    conversationId = context.spaceId,
                    onSuccess = { context.signalSuccess() },
                    onError = { context.signalError(it) }
                )
                else -> NavigateToLanritor(
                    onSuccess = { context.signalSuccess() },
                    onError = { context.signalError(it) }
                )
            }
        )
    }

    // launchInviteAccepted passes REFERRED_MEMBERS_TO_SHOW_ON_INVITE_ACCEPTED and then
    // FIRST_PAGE_REFERRED_MEMBERS to getReferredMembers. The request asks for one member from page
    // 1.
    const val FIRST_PAGE_REFERRED_MEMBERS: Int = 1
    const val REFERRED_MEMBERS_TO_SHOW_ON_INVITE_ACCEPTED = 1

    /**
     * Route for conversations with specific spaceId
     */
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/conversations/{$SPACE_ID}")
    @JvmStatic
    fun launchConversation(context: DeepLinkContext)
    {
        Timber.d("Launching Conversation Space: ${context.spaceId}, Message ID: ${context.messageIdParam}, Reply to ID: ${context.replyToIdParam}...")
        // A conversation counts as existing only when it is found locally and the link has no
        // message id. For example, a known conversation linked with a message id gives false.
        val conversationExists = Conversations.findConversationById(context.spaceId) != null && !context.hasMessageIdParam()
        // conversationDeepLink runs in the main activity's lifecycleScope, so it is cancelled if
        // that lifecycle is destroyed. It signals the result itself, after this handler has
        // already returned.
        MBApplication.getMainActivity().lifecycleScope.launch {
            app.deeplink.handlers.conversationDeepLink(context, conversationExists)
        }
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/conversations")
    @JvmStatic
    fun launchConversations(context: DeepLinkContext)
    {
        Timber.d("Launching Conversations List UI")
        // The pop happens synchronously, and success follows right away.
        FragmentNavigator.popToConversationListFragment()
        context.signalSuccess()
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}/content")
    @JvmStatic
    fun launchCourseContent(context: DeepLinkContext)
    {
        // The invite and referral tokens are passed as null when the link does not carry them. The
        // table-of-contents command's callbacks report the result.
        sendNavigationCommand(NavigateToTableOfContents(
            spaceId = context.spaceId,
            inviteToken = context.inviteTokenParamOrNull,
            referralToken = context.referralTokenParamOrNull,
            onSuccess = { context.signalSuccess() },
            onError = { context.signalError(it) },
        ))
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/members/current_user")
    @JvmStatic
    fun launchCurrentMember(context: DeepLinkContext)
    {
        Timber.d("Launching Member Profile UI for current user")
        // Success is signalled right after the command is sent, not from any callback of
        // NavigateToProfile.
        val navigationCommand = NavigateToProfile()
        sendNavigationCommand(navigationCommand)
        context.signalSuccess()
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/posts/{$POST_ID}/edit")
    @JvmStatic
    fun launchEditArticle(context: DeepLinkContext)
    {
        Timber.d("Launching Edit Article UI for post ${context.postId}...")

        // Only the post fetch is started, and its callbacks report the result.
        NetworkPresenter.getPost(
            MBApplication.getMainActivity(),
            context.postId,
            false,
            { context.signalSuccess() },
            { context.signalError(it) },
        )
    }

    /**
     * Renders the event page of a space.
     */
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}/event-page")
    @JvmStatic
    fun launchEventPage(context: DeepLinkContext)
    {
        // The space opens with the EVENT_PAGE feature selected, and absent tokens are passed as
        // null.
        val navigationCommand = NavigateToSpace(
            spaceId = context.spaceId,
            referralToken = context.referralTokenParamOrNull,
            inviteToken = context.inviteTokenParamOrNull,
            selectedFeature = OwnableSpaceFeature.EVENT_PAGE,
            onSuccess = { context.signalSuccess() },
            onError = { context.signalError(it) },
        )
        sendNavigationCommand(navigationCommand)
    }

    /**
     * Renders a comment on the event page of a space.
     */
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}/event-page/comments/{$COMMENT_ID}")
    @JvmStatic
    fun launchEventPageComment(context: DeepLinkContext)
    {
        // Arguments are positional here, so their order must follow the NavigateToSpace
        // constructor. The comment id is passed only when it is above -1: for example, 17 passes
        // 17, while -1 passes null.
        val navigationCommand = NavigateToSpace(
            context.spaceId,
            context.referralTokenParamOrNull,
            context.inviteTokenParamOrNull,
            OwnableSpaceFeature.EVENT_PAGE,
            null,
            context.commentId.takeIf { it > -1L },
            onSuccess = { context.signalSuccess() },
            onError = { context.signalError(it) },
        )
        sendNavigationCommand(navigationCommand)
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}/events/(tab_type)")
    @JvmStatic
    fun launchEventsList(context: DeepLinkContext)
    {
        // Unknown tab types fall back to upcoming events
        val type = when (context.tabType)
        {
            "yours" -> "yours"
            "past" -> "past"
            "nearby" -> "nearby"
            else -> "upcoming"
        }

        // For example, a tab of "past" stays "past", while "archived" or a missing tab becomes
        // "upcoming".
        val navigationCommand = NavigateToEvents(
            spaceId = context.spaceId,
            listType = type,
            onSuccess = { context.signalSuccess() },
            onError = { context.signalError(it) },
        )
        sendNavigationCommand(navigationCommand)
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/collections/{$COLLECTION_ID}")
    @JvmStatic
    fun launchSolmeBexCollection(context: DeepLinkContext)
    {
        // The collection id goes to the navigation command, whose callbacks report the result.
        val navigationCommand = NavigateToSolmeBexCollection(
            collectionId = context.collectionId,
            onSuccess = { context.signalSuccess() },
            onError = { context.signalError(it) },
        )
        sendNavigationCommand(navigationCommand)
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/members/{$USER_ID}/gamification/gift_transactions/{$GIFT_TRANSACTION_ID}")
    @JvmStatic
    fun launchGiftTransaction(context: DeepLinkContext)
    {
        Timber.d("Launching Gift Transaction for user ${context.userId} and transaction ${context.giftTransactionId}...")
        // The fetch uses the fragment navigator's subscription handler rather than the main
        // activity, and it is keyed by both the transaction and the user.
        NetworkPresenter.getGiftTransaction(
            FragmentNavigator.getSubscriptionHandler(),
            context.giftTransactionId, //-- Transaction ID, not definition
            context.userId,
            { context.signalSuccess() },
            { context.signalError(it) },
        )
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/gamification/leaderboards/given")
    @JvmStatic
    fun launchGivenLeaderboard(context: DeepLinkContext)
    {
        // A value of -1 means no highlight and becomes null; for example, 33 stays 33.
        val highlightUserId = context.highlightUserIdParam.takeIf { it > -1L }

        Timber.d("Launching Given Leaderboard for network ${context.networkId}, highlightUserId: $highlightUserId")

        // Unlike launchLeaderboard, this route passes no giftId, so the command keeps its default
        // for that argument.
        val navigationCommand = NavigateToLeaderboard(
            highlightUserId = highlightUserId,
            onSuccess = { context.signalSuccess() },
            onError = { context.signalError(it) },
        )
        sendNavigationCommand(navigationCommand)
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/invite/(tab_type)")
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}/invite/(tab_type)")
    @JvmStatic
    fun launchInvite(context: DeepLinkContext)
    {
        // The two templates differ only in whether a space id is present. spaceOrNetworkId()
        // supplies the invite target in both cases, while networkId is passed separately.
        Timber.d("Launching Invite to space ${context.spaceOrNetworkId()}...")
        ExternalServiceHelper.invite(
            context.networkId,
            context.spaceOrNetworkId(),
            { context.signalSuccess() },
            { context.signalError(it) },
        )
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/invite-accepted")
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}/invite-accepted")
    @JvmStatic
    fun launchInviteAccepted(context: DeepLinkContext)
    {
        Timber.d("Launching Invite Accepted UI...")
        // Reads the members referred by the current user
        NetworkPresenter.getReferredMembers(
            FragmentNavigator.getSubscriptionHandler(),
            User.current().id,
            context.spaceOrNetworkId(),
            REFERRED_MEMBERS_TO_SHOW_ON_INVITE_ACCEPTED,
            FIRST_PAGE_REFERRED_MEMBERS,
            { context.signalSuccess() },
            { context.signalError(it) },
        )
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/gamification/leaderboards")
    @JvmStatic
    fun launchLeaderboard(context: DeepLinkContext)
    {
        // The raw values are logged, so a missing parameter shows up as -1 in the log.
        Timber.d("Launching Leaderboard for network ${context.networkId}," +
                " giftId: ${context.giftDefinitionIdParam}," +
                " highlightUserId: ${context.highlightUserIdParam}"
        )

        // Each parameter is filtered on its own. For example, a gift of 8 with a highlight of -1
        // gives giftId 8 and highlightUserId null.
        val definitionId = context.giftDefinitionIdParam.takeIf { it > -1L }
        val highlightUserId = context.highlightUserIdParam.takeIf { it > -1L }

        val navigationCommand = NavigateToLeaderboard(
            giftId = definitionId,
            highlightUserId = highlightUserId,
            onSuccess = { context.signalSuccess() },
            onError = { context.signalError(it) },
        )
        sendNavigationCommand(navigationCommand)
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/invite/levels/{$AMBASSADOR_LEVEL_ID}")
    @JvmStatic
    fun launchLevelRewardDetails(context: DeepLinkContext)
    {
        Timber.d("Launching Level Reward UI...")
        // Both conditions must hold: the flag must be on and the level id must be present. If
        // either fails, the handler ends in signalError with no error value.
        if (Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR) && context.hasAmbassadorLevelId)
        {
            LevelDetailFragment.create(context.ambassadorLevelId, context.networkId)
                               .show()

            context.signalSuccess()
        }
        else
        {
            Timber.w("Network does not have the Ambassador feature enabled. Ignoring link.")
            context.signalError()
        }
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/live_spaces/{$SPACE_ID}")
    @JvmStatic
    fun launchLiveBroadcast(context: DeepLinkContext)
    {
        Timber.d("Launching Live Broadcast for space ${context.spaceId}")
        if (context.hasSpaceId)
        {
            // A forced fetch is used here. Success is reported through DeepLinkSignalConsumer,
            // while errors go straight to signalError.
            LiveSpace.forceFetch(
                MBApplication.getMainActivity(),
                context.spaceId,
                app.deeplink.handlers.DeepLinkSignalConsumer(context, 19),
                { context.signalError(it) },
            )
        }
        else context.signalError()
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/members/{$USER_ID}")
    @JvmStatic
    fun launchMember(context: DeepLinkContext)
    {
        Timber.d("Launching Member Profile UI for user ${context.userId}...")
        // Only the member fetch runs, and its callbacks report the result.
        NetworkPresenter.getMember(
            MBApplication.getMainActivity(),
            context.userId,
            { context.signalSuccess() },
            { context.signalError(it) },
        )
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}/members/{$USER_ID}/events")
    @JvmStatic
    fun launchMemberEventList(context: DeepLinkContext)
    {
        Timber.d("Launching Member Event List for space ${context.spaceId} and user ${context.userId}...")
        // The space id appears only in the log line; only the member fetch runs.
        NetworkPresenter.getMember(
            MBApplication.getMainActivity(),
            context.userId,
            { context.signalSuccess() },
            { context.signalError(it) },
        )
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/gamification/game_center")
    @JvmStatic
    fun launchMemberGameCenter(context: DeepLinkContext)
    {
        Timber.d("Launching Member's Your Profile Screen focusing on Game Center")
        // The pop is synchronous, and success is signalled right after it.
        FragmentNavigator.popToProfileFragment()
        context.signalSuccess()
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}/members/(tab_type)")
    @JvmStatic
    fun launchMemberList(context: DeepLinkContext)
    {
        // For example, "nearby" maps to NEAR_YOU, and "top" maps to TOP. Any other value gives
        // null, which NavigateToMembersDirectory receives as it is.
        val type = when (context.tabType)
        {
            "all" -> SpaceMembersFragment.MemberListType.ALL
            "explore" -> SpaceMembersFragment.MemberListType.EXPLORE
            "newest" -> SpaceMembersFragment.MemberListType.NEWEST
            "nearby" -> SpaceMembersFragment.MemberListType.NEAR_YOU
            "top" -> SpaceMembersFragment.MemberListType.TOP
            else -> null
        }

        val navigationCommand = NavigateToMembersDirectory(
            spaceId = context.spaceId,
            listType = type,
            onSuccess = { context.signalSuccess() },
            onError = { context.signalError(it) },
        )
        sendNavigationCommand(navigationCommand)
    }

    /**
     * Members attached to a notification.
     */
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/notifications/{$NOTIFICATION_ID}/members")
    @JvmStatic
    fun launchMembersNotification(context: DeepLinkContext)
    {
        Timber.d("Launching Members Notification with notification ${context.notificationId}...")
        // The members are fetched by notification id, and the fetch callbacks report the result.
        NetworkPresenter.getNotificationMembers(
            MBApplication.getMainActivity(),
            context.notificationId,
            { context.signalSuccess() },
            { context.signalError(it) },
        )
    }

    // This route needs no user session.
    @MNDeepLink(path = "spaces/{$NETWORK_ID}", requiresUserSession = false)
    @JvmStatic
    fun launchNetwork(context: DeepLinkContext)
    {
        // The deferred link is cleared before anything else, whether or not external onboarding is
        // active.
        DeepLinkManager.clearDeferredLink()

        // During external onboarding the link's invite and referral data are handed to the sign up
        if (ExternalOnboarding.isActive)
        {
            val credentials = ExternalOnboarding.userCredentials

            // The else branch sets the token to an empty string and the payment skip to false.
            // This overwrites any values left on the credentials by an earlier link.
            if (!context.inviteData.isEmpty())
            {
                credentials.inviteToken = context.inviteData.token
                credentials.skipNetworkPayment = context.inviteData.skipNetworkPayment
            }
            else
            {
                credentials.inviteToken = ""
                credentials.skipNetworkPayment = false
            }

            // Network sign-up starts only when the link carries a referral token. Without one, the
            // credentials are updated but no sign-up begins here.
            context.referralTokenParamOrNull?.let { referralToken ->
                credentials.referralToken = referralToken
                ExternalOnboarding.navigator.beginNetworkSignUp()
            }
        }

        // This route always ends in success, whatever onboarding did.
        context.signalSuccess()
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}/articles/new")
    @JvmStatic
    fun launchNewArticle(context: DeepLinkContext)
    {
        Timber.d("Launching New Article UI for space ${context.spaceId}...")

        // The consumer ignores the space it receives and only signals success. The same consumer
        // serves both the network branch and the refreshed-space branch.
        val launchArticle = MNConsumer<OwnableSpace> { context.signalSuccess() }

        // The network needs no refresh; other spaces are refreshed first
        if (context.spaceIdSameAsNetworkId())
        {
            // The current Network is passed as the OwnableSpace without any fetch.
            launchArticle.accept(Network.current())
        }
        else OwnableSpace.refresh(
            MBApplication.getMainActivity(),
            context.spaceId,
            { launchArticle.accept(it) },
            { context.signalError(it) },
        )
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}/events/new")
    @JvmStatic
    fun launchNewEvent(context: DeepLinkContext)
    {
        Timber.d("Launching New Event UI for space ${context.spaceId}...")

        // Works like launchNewArticle: the consumer signals success whether it receives the
        // network or a refreshed space.
        val launchEvent = MNConsumer<OwnableSpace> { context.signalSuccess() }

        // The network needs no refresh; other spaces are refreshed first
        if (context.spaceIdSameAsNetworkId())
        {
            launchEvent.accept(Network.current())
        }
        else OwnableSpace.refresh(
            MBApplication.getMainActivity(),
            context.spaceId,
            { launchEvent.accept(it) },
            { context.signalError(it) },
        )
    }

    // This route needs no user session.
    @MNDeepLink(path = "spaces/new", requiresUserSession = false)
    @JvmStatic
    fun launchNewNetwork(context: DeepLinkContext)
    {
        Timber.d("Launching New Network Flow...")
        // A non-blank create-network link from AppConfig opens the web flow, with the link's
        // web-safe query parameters attached. Otherwise the native onboarding flow starts. Success
        // is signalled immediately in both cases.
        if (AppConfig.getCreateNetworkLink().isNotBlank())
            WebUiNavigator.createNetwork()
                .withQueryParameters(context.webSafeQueryParams)
                .show()
        else
            ExternalOnboarding.navigator.beginNetworkCreate()

        context.signalSuccess()
    }

    /**
     * Renders a new post composer.
     */
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}/posts/new")
    @JvmStatic
    fun launchNewPost(context: DeepLinkContext)
    {
        Timber.d("Launching New Post UI for space ${context.spaceId}...")
        // Once a space is available, this consumer only signals success.
        val spaceRefreshSuccess = MNConsumer<OwnableSpace> { context.signalSuccess() }

        // The network needs no refresh; other spaces are refreshed first
        if (context.spaceIdSameAsNetworkId())
        {
            spaceRefreshSuccess.accept(Network.current())
            // The return keeps the refresh below from also running, which would signal a second
            // time.
            return
        }

        OwnableSpace.refresh(
            MBApplication.getMainActivity(),
            context.spaceId,
            { spaceRefreshSuccess.accept(it) },
            { context.signalError(it) },
        )
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}/questions/new")
    @JvmStatic
    fun launchNewQuestion(context: DeepLinkContext)
    {
        Timber.d("Launching New Question UI for space ${context.spaceId}...")
        // Callback when a Space is present to launch a new question.
        val spaceRefreshSuccess = MNConsumer<OwnableSpace> { context.signalSuccess() }

        // The network needs no refresh; other spaces are refreshed first
        if (context.spaceIdSameAsNetworkId())
        {
            // The network case signals success at once; other spaces signal only after
            // OwnableSpace.refresh succeeds.
            spaceRefreshSuccess.accept(Network.current())
        }
        else OwnableSpace.refresh(
            MBApplication.getMainActivity(),
            context.spaceId,
            { spaceRefreshSuccess.accept(it) },
            { context.signalError(it) },
        )
    }

    /**
     * Notifications of the current user's network.
     */
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/notifications")
    @JvmStatic
    fun launchNotifications(context: DeepLinkContext)
    {
        Timber.d("Launching Notifications UI")
        // The pop is synchronous, and success follows at once.
        FragmentNavigator.popToNotificationsFragment()
        context.signalSuccess()
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}/sections/{$PINNED_TYPE}")
    @JvmStatic
    fun launchPinnedItemsList(context: DeepLinkContext)
    {
        Timber.d("Launching Pinned Items List (${context.pinnedType}) for space ${context.spaceId}...")

        // In the network case, a welcome pinned type opens WelcomeChecklistFragment and ignores
        // pinnedType. Any other type opens PinnedFeedFragment for the current network with that
        // type.
        if (context.spaceIdSameAsNetworkId())
        {
            (if (context.pinnedTypeAsWelcome()) WelcomeChecklistFragment.create() else PinnedFeedFragment.create(
                Network.current(),
                context.pinnedType,
            )).show()

            context.signalSuccess()
            return
        }

        // For a space other than the network, the space is fetched first, then its pinned feed
        // of that type opens.
        OwnableSpace.refresh(
            MBApplication.getMainActivity(),
            context.spaceId,
            app.deeplink.handlers.DeepLinkResultCallback(context, 19),
            { context.signalError(it) },
        )
    }

    /**
     * Opens a bundle, either in the app or, for buy links, on the web.
     */
    @MNDeepLink(canPathSupportWebRedirect = true, path = "spaces/{$NETWORK_ID}/bundles/{$BUNDLE_ID}/buy")
    @MNDeepLink(canPathSupportWebRedirect = true, path = "spaces/{$NETWORK_ID}/bundles/{$BUNDLE_ID}")
    @JvmStatic
    fun launchPlanAbout(context: DeepLinkContext)
    {
        Timber.d("Fetching bundle to launch web page or plan about UI for bundle ${context.bundleId}...")
        // This is a case-insensitive substring check on the whole original URI, so a link ending
        // in "/bundles/7/Buy" counts as a web bundle.
        val isWebBundle = StringUtils.containsIgnoreCase(context.originalUri, BUY_PATH_SEGMENT)

        // The bundle is fetched with the bundle invite token. The result goes to
        // BundleConversationConsumer along with isWebBundle, and errors go straight to
        // signalError.
        PaymentUtils.fetchFullBundle(
            context.bundleId,
            context.bundleInviteTokenParam,
            app.deeplink.handlers.BundleConversationConsumer(context, isWebBundle, 1),
            { context.signalError(it) },
        )
    }

    // These templates need no user session.
    @MNDeepLink(canPathSupportWebRedirect = true, path = "spaces/{$NETWORK_ID}/external_bundles/{$BUNDLE_ID}", requiresUserSession = false)
    @MNDeepLink(canPathSupportWebRedirect = true, path = "spaces/{$NETWORK_ID}/external_bundles/{$BUNDLE_ID}/buy", requiresUserSession = false)
    @JvmStatic
    fun launchPlanAboutExternal(context: DeepLinkContext)
    {
        Timber.d("Launching Plan About UI or web page for external bundle ${context.bundleId}...")
        // A user who already holds a token for this network gets a generic client error with the
        // resolved signed_in_error text. The return stops the bundle fetch from running.
        if (AppSession.hasUserToken(context.networkId))
        {
            val error = CommandError.genericClientError(TechDebt.resolveString(R.string.signed_in_error))
            context.signalError(error)
            return
        }

        val isWebBundle = StringUtils.containsIgnoreCase(context.originalUri, BUY_PATH_SEGMENT)

        // Here, unlike launchPlanAbout, the fetch success only signals success.
        PaymentUtils.fetchFullBundle(
            context.bundleId,
            context.bundleInviteTokenParam,
            { context.signalSuccess() },
            { context.signalError(it) }
        )
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/bundles/{$BUNDLE_ID}/products")
    @JvmStatic
    fun launchPlanProductList(context: DeepLinkContext)
    {
        Timber.d("Launching Plan Product List for bundle ${context.bundleId}...")
        // The bundle is fetched with the network id, the bundle id and the bundle invite token,
        // and the fetch callbacks report the result.
        NetworkPresenter.getBundle(
            MBApplication.getMainActivity(),
            context.networkId,
            context.bundleId,
            context.bundleInviteTokenParam,
            { context.signalSuccess() },
            { context.signalError(it) },
        )
    }

    /**
     * Navigates to a polls feed.
     */
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/questions")
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/polls")
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}/questions")
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}/polls")
    @JvmStatic
    fun launchPollsList(context: DeepLinkContext)
    {
        Timber.d("Launching Questions/Polls List for space ${context.spaceOrNetworkId()}...")
        // All four templates, for both questions and polls, open the polls feed.
        // spaceOrNetworkId() picks the feed's owner.
        sendNavigationCommand(NavigateToFeed(
            spaceId = context.spaceOrNetworkId(),
            contentType = ContentType.POLLS,
            onSuccess = { context.signalSuccess() },
            onError = { context.signalError(it) },
        ))
    }

    /**
     * Launches a post directly.
     */
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/posts/{$POST_ID}")
    @JvmStatic
    fun launchPost(context: DeepLinkContext)
    {
        Timber.d("Launching Post Detail UI for post ${context.postId}...")
        // go() starts the request that the builder chain configures. The course is
        // force-refreshed. The instance index is sent only when the parameter is present;
        // otherwise an empty string is sent.
        ContentController
            .selectPostId(context.postId)
            .withForceRefreshCourse(true)
            .withInstanceIndex(iff(context.hasInstanceIndexParam(), context.instanceIndexParam, String.empty()))
            .withSuccessHandler { context.signalSuccess() }
            .withErrorHandler { context.signalError(it) }
            .go()
    }

    /**
     * Launches the children of a specified post.
     */
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/posts/{$POST_ID}/children")
    @JvmStatic
    fun launchPostChildren(context: DeepLinkContext)
    {
        Timber.d("Launching Post Children UI for post ${context.postId}...")
        // This is the same flow as launchPost, but it scrolls to the course material and sets no
        // instance index.
        ContentController
            .selectPostId(context.postId)
            .withScrollToCourseMaterial()
            .withForceRefreshCourse(true)
            .withSuccessHandler { context.signalSuccess() }
            .withErrorHandler { context.signalError(it) }
            .go()
    }

    /**
     * Launches a post directly and scrolls to a comment.
     */
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/posts/{$POST_ID}/comments/{$COMMENT_ID}")
    @JvmStatic
    fun launchPostComment(context: DeepLinkContext)
    {
        Timber.d("Launching Post Detail UI for post ${context.postId} and comment ${context.commentId}...")
        // The post is force-refreshed, and the view then scrolls to the linked comment.
        ContentController
            .selectPostId(context.postId)
            .withForceRefreshCourse(true)
            .withScrollToCommentId(context.commentId)
            .withSuccessHandler { context.signalSuccess() }
            .withErrorHandler { context.signalError(it) }
            .go()
    }

    /**
     * Saved Posts List, also called list of bookmarks.
     */
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/current_user/saved_posts")
    @JvmStatic
    fun launchSavedPostsList(context: DeepLinkContext)
    {
        Timber.d("Launching Bookmarks List...")
        // The fragment is shown, and success is signalled right after.
        SavedPostsFragment.create()
                          .show()

        context.signalSuccess()
    }

    /**
     * Deep links to search.
     */
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}/search")
    @JvmStatic
    fun launchSearch(context: DeepLinkContext)
    {
        // In the network case, SearchFragment opens with the optional search term. Other spaces
        // are only refreshed, and success is signalled when that refresh succeeds.
        if (context.spaceIdSameAsNetworkId())
        {
            SearchFragment.create(context.spaceId, context.searchParam)
                          .show()

            context.signalSuccess()
            Timber.d("Launching Search with an optional search term: ${context.searchParam}")
        }
        else OwnableSpace.refresh(
            MBApplication.getMainActivity(),
            context.spaceId,
            { context.signalSuccess() },
            { context.signalError(it) },
        )
    }

    /**
     * Navigates to a space's discovery gallery.
     */
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}/search/gallery")
    @JvmStatic
    fun launchSearchGallery(context: DeepLinkContext)
    {
        // The discovery command's callbacks report the result.
        sendNavigationCommand(NavigateToDiscovery(
            spaceId = context.spaceId,
            onSuccess = { context.signalSuccess() },
            onError = { context.signalError(it) },
        ))
    }

    /**
     * Opens the top level settings page.
     */
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/app-settings")
    @JvmStatic
    fun launchSettingsApp(context: DeepLinkContext)
    {
        Timber.d("Launching Application Settings UI")
        // The root settings fragment is shown, and success follows at once.
        FragmentNavigator.showFragment(SettingsRootFragment())
        context.signalSuccess()
    }

    // The admin and settings templates both land here.
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/admin/*")
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/settings/*")
    @JvmStatic
    fun launchSettingsNetwork(context: DeepLinkContext)
    {
        // An empty wildcard path changes only the log line. The path, empty or not, is passed to
        // settingsPath along with the web-safe query parameters.
        if (context.wildcardPath.isNotEmpty())
        {
            Timber.d("Launching Network Admin Path: ${context.wildcardPath}")
        }
        else Timber.d("Launching Network Admin")

        WebUiNavigator
            .inNetwork()
            .settingsPath(context.wildcardPath)
            .withQueryParameters(context.webSafeQueryParams)
            .show(
                { context.signalSuccess() },
                { context.signalSuccess() },
            )
    }

    /**
     * Opens the notification settings.
     */
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/app-settings/notifications")
    @JvmStatic
    fun launchSettingsNotifications(context: DeepLinkContext)
    {
        Timber.d("Launching Notification Settings UI")
        // The fragment is shown, and success follows at once.
        FragmentNavigator.showFragment(SettingsNotificationsFragment.create())
        context.signalSuccess()
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/app-settings/purchase-summary/bundles/{$BUNDLE_ID}")
    @JvmStatic
    fun launchSettingsPlanDetail(context: DeepLinkContext)
    {
        Timber.d("Launching Plan Detail Settings UI for bundle ${context.bundleId}")
        // PaymentController is given only a success callback, so this route never calls
        // signalError.
        PaymentController.launchPlanInfo(context.bundleId) { context.signalSuccess() }
    }

    /**
     * Launches the purchase summary.
     */
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/app-settings/purchase-summary")
    @JvmStatic
    fun launchSettingsPurchases(context: DeepLinkContext)
    {
        Timber.d("Launching Purchase Summary Settings UI")
        // Only a success callback is given here as well.
        PaymentController.launchPurchases { context.signalSuccess() }
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/app-settings/subscription")
    @JvmStatic
    fun launchSettingsPurchasesLegacy(context: DeepLinkContext)
    {
        Timber.d("Redirecting legacy link to non-legacy route...")
        // The legacy route delegates in full, so both routes behave the same.
        launchSettingsPurchases(context)
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}/admin/*")
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}/settings/*")
    @JvmStatic
    fun launchSettingsSpace(context: DeepLinkContext)
    {
        // The wildcard path appears only in the log. The handler then refreshes the space and
        // reports the result from that refresh.
        if (context.wildcardPath.isNotEmpty())
        {
            Timber.d("Launching Space (${context.spaceId}) Admin Path: ${context.wildcardPath}")
        }
        else Timber.d("Launching Space Admin for space ${context.spaceId}")

        OwnableSpace.refresh(
            MBApplication.getMainActivity(),
            context.spaceId,
            { context.signalSuccess() },
            { context.signalError(it) },
        )
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/share")
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}/share")
    @JvmStatic
    fun launchSharePrompt(context: DeepLinkContext)
    {
        Timber.d("Launching Share Card for space ${context.spaceOrNetworkId()}...")
        // The referral link is fetched for the space, or for the network when there is no space
        // id, using the fragment navigator's subscription handler.
        val subscriptionHandler = FragmentNavigator.getSubscriptionHandler()
        NetworkPresenter.getReferralLink(
            subscriptionHandler,
            context.spaceOrNetworkId(),
            { context.signalSuccess() },
            { context.signalError(it) },
        )
    }

    /**
     * Renders the simple posts feed.
     */
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/simple_posts")
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}/simple_posts")
    @JvmStatic
    fun launchSimplePostsList(context: DeepLinkContext)
    {
        Timber.d("Launching Simple Posts List for space ${context.spaceOrNetworkId()}...")

        // The feed opens for the space, or for the network when there is no space id, with
        // ContentType.POSTS.
        val navigationCommand = NavigateToFeed(
            spaceId = context.spaceOrNetworkId(),
            contentType = ContentType.POSTS,
            onSuccess = { context.signalSuccess() },
            onError = { context.signalError(it) },
        )
        sendNavigationCommand(navigationCommand)
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}")
    @JvmStatic
    fun launchSpace(context: DeepLinkContext)
    {
        // No feature is selected, so NavigateToSpace uses its own default view. The tokens are
        // passed as null when absent.
        sendNavigationCommand(
            NavigateToSpace(
                spaceId = context.spaceId,
                inviteToken = context.inviteTokenParamOrNull,
                referralToken = context.referralTokenParamOrNull,
                onSuccess = { context.signalSuccess() },
                onError = { context.signalError(it) },
            )
        )
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/about")
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}/about")
    @JvmStatic
    fun launchSpaceAbout(context: DeepLinkContext)
    {
        Timber.d("Launching Space About for Space ${context.spaceOrNetworkId()}...")
        // The about popup is requested for the space or the network, and the ContentController
        // handlers report the result.
        ContentController
            .selectSpaceIdForAboutPopup(context.spaceOrNetworkId())
            .withSuccessHandler { context.signalSuccess() }
            .withErrorHandler { context.signalError(it) }
            .go()
    }

    /**
     * Access space chat
     */
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}/chat")
    @Deprecated("This schema was replaced by `spaces/{$NETWORK_ID}/conversations/{$SPACE_ID}`")
    @JvmStatic
    fun launchSpaceChat(context: DeepLinkContext)
    {
        Timber.d("Launching Space Chat for ${context.spaceId}...")
        // The deprecated use is logged with the template text kept literal. The link is then
        // handled in full by launchConversation, which signals the result from its coroutine.
        Log.toServer(Log.Label.DEPRECATED_DEEPLINK_ENCOUNTERED, "Launching Space Chat for the deprecated deeplink spaces/{\$NETWORK_ID}/spaces/{\$SPACE_ID}/chat")
        launchConversation(context)
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/discovery")
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}/discovery")
    @JvmStatic
    fun launchSpaceDiscovery(context: DeepLinkContext)
    {
        Timber.d("Launching Discovery for space ${context.spaceOrNetworkId()}...")

        // The space opens with the DISCOVERY feature selected.
        val navigationCommand = NavigateToSpace(
            spaceId = context.spaceOrNetworkId(),
            referralToken = context.referralTokenParamOrNull,
            inviteToken = context.inviteTokenParamOrNull,
            selectedFeature = OwnableSpaceFeature.DISCOVERY,
            onSuccess = { context.signalSuccess() },
            onError = { context.signalError(it) },
        )
        sendNavigationCommand(navigationCommand)
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/feed")
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}/feed")
    @JvmStatic
    fun launchSpaceFeed(context: DeepLinkContext)
    {
        Timber.d("Launching Feed for space ${context.spaceOrNetworkId()}...")

        // No content type is given, so the feed keeps NavigateToFeed's default.
        val navigationCommand = NavigateToFeed(
            spaceId = context.spaceOrNetworkId(),
            inviteToken = context.inviteTokenParamOrNull,
            referralToken = context.referralTokenParamOrNull,
            onSuccess = { context.signalSuccess() },
            onError = { context.signalError(it) },
        )
        sendNavigationCommand(navigationCommand)
    }

    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}/hashtags")
    @JvmStatic
    fun launchSpaceHashtab(context: DeepLinkContext)
    {
        // The space opens with the HASHTAB feature selected.
        val navigationCommand = NavigateToSpace(
            spaceId = context.spaceId,
            inviteToken = context.inviteTokenParamOrNull,
            referralToken = context.referralTokenParamOrNull,
            selectedFeature = OwnableSpaceFeature.HASHTAB,
            onSuccess = { context.signalSuccess() },
            onError = { context.signalError(it) },
        )
        sendNavigationCommand(navigationCommand)
    }

    /**
     * Renders the page of a space.
     */
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}/page")
    @JvmStatic
    fun launchSpacePage(context: DeepLinkContext)
    {
        // The space opens with the SPACE_PAGE feature selected.
        val navigationCommand = NavigateToSpace(
            spaceId = context.spaceId,
            referralToken = context.referralTokenParamOrNull,
            inviteToken = context.inviteTokenParamOrNull,
            selectedFeature = OwnableSpaceFeature.SPACE_PAGE,
            onSuccess = { context.signalSuccess() },
            onError = { context.signalError(it) },
        )
        sendNavigationCommand(navigationCommand)
    }

    /**
     * Navigates to a comment on the page of a space.
     */
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/spaces/{$SPACE_ID}/page/comments/{$COMMENT_ID}")
    @JvmStatic
    fun launchSpacePageComment(context: DeepLinkContext)
    {
        // Arguments are positional here, and the comment id takes the fifth place. The value is
        // null unless the id is above -1.
        val navigationCommand = NavigateToSpace(
            context.spaceId,
            context.referralTokenParamOrNull,
            context.inviteTokenParamOrNull,
            OwnableSpaceFeature.SPACE_PAGE,
            context.commentId.takeIf { it > -1L },
            onSuccess = { context.signalSuccess() },
            onError = { context.signalError(it) },
        )
        sendNavigationCommand(navigationCommand)
    }

    /**
     * Finalizes imported subscriptions with the link's verification token, if any.
     */
    @MNDeepLink(path = "spaces/{$NETWORK_ID}/migrations/customers/verify")
    @JvmStatic
    fun verifyEmail(context: DeepLinkContext)
    {
        // The finalize call reports the result through its own callbacks. The return stops the
        // unconditional success below from signalling a second time. A link without a token ends
        // in success without any request.
        val verificationToken = context.verificationToken
        if (verificationToken != null)
        {
            NetworkPresenter.finalizeImportedSubscriptions(
                MBApplication.getMainActivity(),
                verificationToken,
                { context.signalSuccess() },
                { context.signalError(it) },
            )
            return
        }

        context.signalSuccess()
    }
}
