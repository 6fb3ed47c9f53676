/*
 * Holds the signed-in member's server record and layers local state on top of it: a map of unsaved
 * edits, cached id sets for roles, follows, saves and mutes, and cached poll answers and
 * ambassador levels. Editable-field getters read a pending edit first and fall back to userData,
 * and most setters record edits through updatePendingChange, which drops the key again when the
 * value matches the saved one. refreshCaches rebuilds the caches from userData and runs after
 * construction, refresh, acceptTerms and sendChanges, so code that replaces userData needs to call
 * it before readers rely on the id sets. commitChanges performs the avatar, background and
 * introduction edits as separate counted requests, while sendChanges sends the whole pending map
 * and replaces userData with the answer. Role checks accept a space object, a Tag, a space id with
 * a SpaceType, or a bare id compared against the current network's id.
 */
package com.syrino.android.data.models

import app.callbacks.BoundTask
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.LongSparseArray
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.lifecycle.lifecycleScope
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.data.UserUpdatedData
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AssetStyle
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.constants.ContentType
import com.syrino.android.data.constants.ContentType.ARTICLES
import com.syrino.android.data.constants.ContentType.EVENTS
import com.syrino.android.data.constants.ContentType.POLLS
import com.syrino.android.data.constants.ContentType.POSTS
import com.syrino.android.data.constants.PaymentPlatform
import com.syrino.android.data.constants.SpaceType
import com.syrino.android.data.constants.SpaceType.FLEX_SPACE
import com.syrino.android.data.constants.SpaceType.NETWORK
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.constants.TrackedIDType
import com.syrino.android.data.constants.TrackedIDType.COMMENT_REPLY
import com.syrino.android.data.constants.TrackedIDType.FLEX_SPACE_HOST
import com.syrino.android.data.constants.TrackedIDType.FLEX_SPACE_MEMBER
import com.syrino.android.data.constants.TrackedIDType.FLEX_SPACE_MODERATOR
import com.syrino.android.data.constants.TrackedIDType.MEMBER_BLACKLIST
import com.syrino.android.data.constants.TrackedIDType.MEMBER_FOLLOW
import com.syrino.android.data.constants.TrackedIDType.MUTED_SPACE_CHAT_CONVERSATIONS
import com.syrino.android.data.constants.TrackedIDType.NOTIFICATION_DISABLED_SPACE_IDS
import com.syrino.android.data.constants.TrackedIDType.POST_COMMENT
import com.syrino.android.data.constants.TrackedIDType.POST_SAVED
import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.constants.UserRole.CONTRIBUTOR
import com.syrino.android.data.constants.UserRole.HOST
import com.syrino.android.data.constants.UserRole.MODERATOR
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.OnboardingStatus
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.json.PrivacyVersionRequired
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserPollData
import com.syrino.android.data.json.body.AcceptTermsBody
import com.syrino.android.extensions.getOrAdd
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.isSafeToUse
import com.syrino.android.extensions.isToday
import com.syrino.android.extensions.parseDateAsISO8601
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.customfields.constants.CustomFieldVisiblityType
import com.syrino.android.features.customfields.constants.ResponseType.LONG_TEXT
import com.syrino.android.features.customfields.constants.ResponseType.SHORT_TEXT
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.mfa.constants.MFAEnabledType
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.screens.PastDuePopup
import com.syrino.android.features.profile.models.CustomFieldsPageableModel
import com.syrino.android.features.reactions.data.UserReactionsRepository
import com.syrino.android.features.reactions.services.ReactionsServiceImpl
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.features.welcomechecklist.models.json.body.UserOnboardingBody
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.LongArraySet
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.app.managers.App
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.ui.dialogs.DialogHelper
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.fragments.MBFragment
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.prompt.ActionRunner
import timber.log.Timber

/**
 * Open, with isSolmeBexMember as its only open member, so a subclass can change just that
 * membership check; the constructor argument becomes userData.
 */
open class User(data: UserData)
{
    /**
     * The server record that every getter falls back to. refresh (only when nothing is pending),
     * acceptTerms and sendChanges replace it whole, while several toggle and mark methods edit it
     * in place; those in-place edits reach the server only when the method also writes
     * pendingChanges.
     */
    var userData: UserData = data
    /**
     * The JvmName annotations rename the generated accessors, because the default getPersonalLinks
     * and setPersonalLinks would clash on the JVM with the explicit functions of the same names
     * further down. It is non-null only while an edited list differs from the fetched defaults,
     * which setPersonalLinks maintains.
     */
    @get:JvmName("getPersonalLinksField") @set:JvmName("setPersonalLinksField")
    var personalLinks: List<EmbeddedLinkData>? = null
    /**
     * Set once fetchPersonalLinks succeeds; before that getPersonalLinks falls back to the
     * still-empty defaultPersonalLinks.
     */
    var hasFetchedPersonalLinks: Boolean = false
        private set
    /**
     * Local flag only, set by markAsNewUser and cleared by clearIsNewUser; nothing in this class
     * sends it to the server.
     */
    var isNewUser: Boolean = false
        private set
    /**
     * Both levels are recomputed by refreshCaches from the network's ordered level list and reset
     * to empty when the user is empty of data or the ambassador feature flag is off.
     */
    var currentAmbassadorLevel : AmbassadorLevel = AmbassadorLevel.empty()
        private set
    var nextAmbassadorLevel : AmbassadorLevel = AmbassadorLevel.empty()
        private set
    /**
     * Written only at the end of refreshCaches from meetsPrivacyRequirements, so observers see the
     * value as of the last cache rebuild.
     */
    private val _hasAcceptedStrictPrivacyPolicy = MutableStateFlow(false)
    val hasAcceptedStrictPrivacyPolicy: StateFlow<Boolean> = _hasAcceptedStrictPrivacyPolicy.asStateFlow()
    /**
     * Unsaved edits keyed by string. Values differ per key: a Bitmap under avatar-bitmap, a uri
     * String under background-uri, lists of id/value maps for the notification keys, a nested map
     * for enabled_features_overrides and a Boolean marker for custom_fields. isDirty is simply
     * whether this map has entries, and getters cast the stored value to the type they expect, so
     * each key must always hold the same type.
     */
    val pendingChanges: HashMap<String, Any> = HashMap()
    /**
     * Cached id sets per tracked kind. A kind with no set yet answers false to every contains
     * check, and the toggles create the set on demand through getOrAdd.
     */
    private val trackedIds: HashMap<TrackedIDType, LongArraySet> = HashMap()
    /**
     * Poll answers keyed by post id; rebuilt from answeredPostIds by refreshCaches and added to
     * one at a time by addPollAnswer.
     */
    private val pollAnswers: LongSparseArray<UserPollData> = LongSparseArray()
    /**
     * Listeners run after refresh and sendChanges have rebuilt the caches, and stay registered
     * until clearDataUpdatedEventListeners is called.
     */
    private val onDataUpdatedHandlers: ArrayList<MNAction> = ArrayList()

    init
    {
        // Kotlin runs property initializers and init blocks in declaration order, so this call
        // happens before the properties declared below are set; refreshCaches must only use fields
        // declared above this block, such as trackedIds, pollAnswers and the privacy flow.
        refreshCaches()
    }

    /**
     * Links from the last successful fetchPersonalLinks; the baseline that setPersonalLinks
     * compares edits against.
     */
    private var defaultPersonalLinks: List<EmbeddedLinkData> = listOf()
    private var placeholderList: List<EmbeddedLinkData> = listOf()
    /**
     * Built with the user id read from userData at construction; the JvmName annotations avoid a
     * JVM clash with the explicit getCustomFields and setCustomFields functions.
     */
    @get:JvmName("getCustomFieldsField") @set:JvmName("setCustomFieldsField")
    var customFields: CustomFieldsPageableModel =
        CustomFieldsPageableModel(id, false, CustomFieldVisiblityType.PUBLIC, false)
    /**
     * Seeded once at construction; refreshCaches() does not update it, and only
     * dismissCoachmarkForAutoJoinEnabledSolmeBex() changes it afterwards.
     */
    private val _isAutoJoinCoachmarkDismissed = MutableStateFlow(userData.onboardingData.isAutoJoinCoachmarkDismissed)
    val isAutoJoinCoachmarkDismissed: StateFlow<Boolean> = _isAutoJoinCoachmarkDismissed.asStateFlow()

    /**
     * Static helpers for Java callers; current and hasCurrent delegate to AppSession rather than
     * to any state kept here.
     */
    companion object
    {
        @JvmStatic
        fun empty() = User(UserData())

        @JvmStatic
        fun from(userData: UserData) = User(userData)

        @JvmStatic
        fun current(): User = AppSession.getCurrentUser()

        @JvmStatic
        fun hasCurrent() = AppSession.hasCurrentUser
    }

    /**
     * True when at least one post type can be created in the tag's space and the user is a member
     * of that space. An empty postTypes list gives false, and a tag whose toSpaceType is null
     * never passes.
     */
    fun canCreate(tag: Tag, vararg postTypes: String): Boolean
    {
        return postTypes.any {
            val spaceType = tag.toSpaceType()
            tag.canCreatePost(it)
                    && spaceType != null
                    && isMemberOf(tag.id, spaceType)
        }
    }

    /**
     * Wraps the callback version with optional UI: the spinner is shown before committing and
     * hidden on both success and error, and the error dialog appears only on error.
     */
    fun commitChanges(
        subscriptionHandler: SubscriptionHandler,
        showSpinner: Boolean = false,
        showErrorDialog: Boolean = false)
    {
        if (showSpinner)
        {
            LoadingDialog.showDark()
        }

        commitChanges(
            subscriptionHandler,
            onSuccess = MNAction { if (showSpinner) LoadingDialog.hide() },
            onError = MNConsumer<CommandError> { error ->
                if (showSpinner)
                {
                    LoadingDialog.hide()
                }
                if (showErrorDialog)
                {
                    DialogHelper.showErrorDialog(error)
                }
            })
    }

    /**
     * The user's own id never counts as followed, even if the server lists it. The MEMBER_FOLLOW
     * set comes from refreshCaches and is changed locally by toggleMemberFollow.
     */
    fun hasFollowedMember(memberId: Long): Boolean
    {
        return userData.id != memberId
               && trackedIds[MEMBER_FOLLOW]?.contains(memberId) == true
    }

    /**
     * A bare id is matched against Network.current().id, so the answer depends on which network is
     * current at call time; the overloads taking a SpaceType or OwnableSpace avoid that lookup.
     */
    fun isHostOf(spaceId: Long): Boolean
    {
        return when (spaceId)
        {
            // Only the current network's id uses the network role; any other id is treated as a
            // SolmeBex.
            Network.current().id -> isHost
            else                 -> isSolmeBexHost(spaceId)
        }
    }

    /**
     * Both checks run and either one suffices; a host is not added to the moderator set by this
     * check.
     */
    fun isHostOrModeratorOf(spaceId: Long): Boolean
    {
        return isHostOf(spaceId) || isModeratorOf(spaceId)
    }

    /**
     * False when the tag cannot be mapped to a SpaceType; otherwise delegates to isMemberOf with
     * the tag's id and type.
     */
    fun isMemberOf(owningSpaceTag: Tag): Boolean
    {
        return owningSpaceTag.toSpaceType()?.let {
            isMemberOf(owningSpaceTag.id, it)
        } ?: false
    }

    fun isModeratorOf(spaceId: Long): Boolean
    {
        return when (spaceId)
        {
            Network.current().id -> isModerator
            else                 -> isSolmeBexModerator(spaceId)
        }
    }

    /**
     * Fetches the user again on the handler's lifecycle scope. Success rebuilds the caches and
     * notifies listeners even when the fetched data was discarded; a failure only reaches onError,
     * leaving data and caches as they were.
     */
    fun refresh(
        subscriptionHandler: SubscriptionHandler?,
        forceRefresh: Boolean = false,
        onSuccess: MNAction?,
        onError: MNConsumer<CommandError>?)
    {
        Timber.d("Refreshing User...")
        // A null handler falls back to the navigator's shared handler, so the request then lives
        // on that handler's scope.
        val handler = subscriptionHandler ?: FragmentNavigator.subscriptionHandler
        handler.lifecycleScope.launch {
            NetworkPresenter.getCurrentUser(
                handler,
                forceRefresh,
                { data ->
                    // unsaved changes keep the local data
                    if (!isDirty())
                    {
                        // With pending edits the fetched record is dropped entirely, not merged,
                        // so server-side changes show up only on a refresh after the edits are
                        // saved or cleared.
                        userData = data
                    }

                    // Caches are rebuilt from whichever userData was kept, so local id-set toggles
                    // are reset from it on every successful refresh.
                    refreshCaches()

                    // Listeners run before onSuccess, so both see the rebuilt caches.
                    for (dataUpdatedHandler in onDataUpdatedHandlers)
                    {
                        dataUpdatedHandler.run()
                    }

                    MNCallback.safeInvoke(onSuccess)
                },
                { error -> onError?.accept(error) })
        }
    }

    /**
     * A null member maps to -1; toggleMemberFollow never adds ids below 1, so a null member
     * normally answers false.
     */
    fun hasFollowedMember(member: MemberData?): Boolean
    {
        return hasFollowedMember(member?.id ?: -1)
    }

    fun isHostOrModeratorOf(spaceId: Long, spaceType: SpaceType): Boolean
    {
        return isHostOf(spaceId, spaceType) || isModeratorOf(spaceId, spaceType)
    }

    /**
     * Network membership is read from hasNetworkMembership here, while isMemberOf(spaceId,
     * NETWORK) reads userData.isMember; the two overloads consult different fields.
     */
    fun isMemberOf(ownableSpace: OwnableSpace): Boolean
    {
        return if (ownableSpace is Network)
            hasNetworkMembership
        else
            isSolmeBexMember(ownableSpace.id)
    }

    /**
     * Commits all of the pending changes to the server.
     *
     * @param onSuccess Runs if this [User] has successfully been persisted to the API.
     * If no sync was actually needed, this function still counts as "successful".
     * @param onError Callback to trigger when the sync operation fails.
     */
    fun commitChanges(subscriptionHandler: SubscriptionHandler, onSuccess: MNAction?, onError: MNConsumer<CommandError>?)
    {
        Timber.d("Committing unsaved User changes to the server...")

        if (!isDirty()) {
            Timber.d("Nothing was dirty. Returning.")
            MNCallback.safeInvoke(onSuccess)
            return
        }

        val onErrorCallback = MNConsumer<CommandError> { error -> onError?.accept(error) }
        // Completion goes through a BoundTask built from this user, the handler, onSuccess and the
        // error consumer; it is invoked either at once when no request is needed or by the last
        // decrementAndCheck.
        val onCompletionCallback = BoundTask(this, subscriptionHandler, MNAction { MNCallback.safeInvoke(onSuccess) }, onErrorCallback)
        // Counts the requests still outstanding, so the three checks below must mirror the three
        // request blocks further down. Example: a pending avatar and introduction give 2; the
        // avatar success leaves 1, and the introduction success reaches 0 and fires completion.
        val totalOperations = AtomicInteger(0)

        // count the async operations so that the completion callback runs once the last one is finished
        if (pendingChanges.containsKey("avatar-bitmap")) {
            totalOperations.incrementAndGet()
        }

        if (pendingChanges.containsKey("background-uri")) {
            totalOperations.incrementAndGet()
        }

        if (pendingChanges.containsKey("introduction")) {
            totalOperations.incrementAndGet()
        }

        // Each successful request calls this once. A failing request goes to onErrorCallback
        // without decrementing, so completion does not run for that commit.
        val decrementAndCheck = MNAction {
            if (totalOperations.decrementAndGet() == 0) {
                MNCallback.safeInvoke(onCompletionCallback)
            }
        }

        // Reached when dirty keys exist but none of them is avatar-bitmap, background-uri or
        // introduction.
        if (totalOperations.get() == 0) {
            Timber.d("No async operations needed.")
            MNCallback.safeInvoke(onCompletionCallback)
        }

        if (pendingChanges.containsKey("avatar-bitmap")) {
            Timber.d("Uploading Avatar Image...")

            // The bitmap is read from pendingChanges at call time; on success clearNewAvatar
            // recycles it and removes the key, so nothing may draw that Bitmap afterwards.
            AssetHandler.uploadImage(
                subscriptionHandler,
                AssetStyle.AVATAR,
                getNewAvatar(),
                { _ ->
                    clearNewAvatar()
                    decrementAndCheck.run()
                },
                onErrorCallback
            )
        }

        if (pendingChanges.containsKey("background-uri")) {
            // The stored uri string is parsed back into a Uri and wrapped in LocalFileInfo for the
            // upload; on success only the pending key is removed.
            val backgroundUriString = getPendingString("background-uri", "")
            val uri: Uri = Uri.parse(backgroundUriString)

            AssetHandler.uploadAsset(
                subscriptionHandler,
                LocalFileInfo.fromUri(uri),
                AssetStyle.USER_COVER,
                false,
                null,
                { _ ->
                    clearNewBackground()
                    decrementAndCheck.run()
                },
                onErrorCallback
            )
        }

        if (pendingChanges.containsKey("introduction")) {
            // The branches below depend on whether a saved introduction exists and whether the
            // pending text is blank: none plus text creates a post, existing plus text updates it,
            // existing plus blank asks before deleting, none plus blank does nothing. For example,
            // no saved introduction and a pending "Hi" takes the first branch.
            val introductionText = getPendingString("introduction", "")
            if (this.userData.introduction.isEmpty() && !introductionText.isBlank()) {
                Timber.d("Posting Introduction Post...")
                val draft = DraftQuickPost.create()
                draft.updateContent(introductionText)
                draft.postType = "introduction"
                NetworkPresenter.post(
                    subscriptionHandler,
                    draft,
                    { _ ->
                        clearIntroduction()
                        decrementAndCheck.run()
                    },
                    onErrorCallback
                )
                return
            } else if (this.userData.introduction.isNotEmpty() && !introductionText.isBlank()) {
                Timber.d("Updating Introduction Post...")
                val post = this.userData.introduction
                // Edits the saved introduction post in place by its id, keeping the same post
                // rather than creating a new one.
                NetworkPresenter.updatePost(
                    subscriptionHandler,
                    post.id,
                    introductionText,
                    false,
                    "introduction",
                    {
                        clearIntroduction()
                        decrementAndCheck.run()
                    },
                    onErrorCallback
                )
                return
            } else if (this.userData.introduction.isNotEmpty() && introductionText.isBlank()) {
                // Deletion is wrapped in an action so it runs only from the dialog's dismiss
                // handler; its success clears the pending text and counts the operation as done.
                val deleteIntroduction = MNAction {
                    NetworkPresenter.deletePost(
                        subscriptionHandler,
                        this.userData.introduction.id,
                        {
                            clearIntroduction()
                            decrementAndCheck.run()
                        },
                        onErrorCallback)
                }
                // the introduction is only deleted once the user has confirmed it in the dialog
                var confirmed = false
                // The delete runs from onDismiss, and only after the YES button has set confirmed.
                // Dismissing any other way drops the pending introduction and counts it as done.
                SmallDialog(
                    onDismiss = {
                        if (confirmed) {
                            deleteIntroduction.run()
                        } else {
                            clearIntroduction()
                            decrementAndCheck.run()
                        }
                    },
                    content = {
                        Column {
                            Text("Do you want to delete your introduction?")
                            TextButton(onClick = { confirmed = true }) {
                                Text("YES - DELETE")
                            }
                        }
                    }
                ).show()
                return
            } else {
                // user has no intro and is entering a blank one, so nothing to do
                Timber.d("No introduction to update.")
                // The counter still has to drop here, otherwise a pending blank introduction would
                // leave completion waiting forever.
                MNCallback.safeInvoke(decrementAndCheck)
            }
        }
    }

    /**
     * POSTS is checked as the "tip" type, and articles and events additionally need a creation
     * link on the space. An empty contentTypes list gives false.
     */
    fun canCreate(space: OwnableSpace, vararg contentTypes: ContentType): Boolean
    {
        return contentTypes.any {
            // This when is used as a value without an else branch, so it must cover every
            // ContentType; adding a content type requires a branch here before the code compiles.
            when (it)
            {
                POSTS    -> space.canCreate("tip")
                ARTICLES -> space.hasArticleCreationLink() && space.canCreate("article")
                EVENTS   -> space.hasEventCreationLink() && space.canCreate("event")
                POLLS    -> space.canCreate("poll")
            }
        }
    }

    /**
     * @param spaceId the ID of a SolmeBex, or the ID of the Network
     */
    fun isHostOf(spaceId: Long, spaceType: SpaceType): Boolean
    {
        // Space types other than NETWORK and FLEX_SPACE are never hosted. For NETWORK the id is
        // ignored, so the network role applies to whatever id is passed.
        return when (spaceType)
        {
            NETWORK    -> isHost
            FLEX_SPACE -> isSolmeBexHost(spaceId)
            else       -> false
        }
    }

    fun isModeratorOf(ownableSpace: OwnableSpace): Boolean
    {
        return if (ownableSpace is Network)
            isModerator
        else
            isSolmeBexModerator(ownableSpace.id)
    }

    /**
     * Uses the main activity as the subscription handler, so the request is tied to that
     * activity's lifecycle scope.
     */
    fun refresh(forceRefresh: Boolean = false, onSuccess: MNAction?, onError: MNConsumer<CommandError>?)
    {
        refresh(MBApplication.mainActivity, forceRefresh, onSuccess, onError)
    }

    /**
     * @param spaceId the ID of a SolmeBex
     */
    fun isMemberOf(spaceId: Long, spaceType: SpaceType): Boolean
    {
        // For FLEX_SPACE the answer comes from the cached FLEX_SPACE_MEMBER set, which
        // toggleSolmeBexMember can change before the server confirms anything.
        return when (spaceType)
        {
            NETWORK    -> userData.isMember
            FLEX_SPACE -> isSolmeBexMember(spaceId)
            else       -> false
        }
    }

    fun isHostOf(ownableSpace: OwnableSpace): Boolean
    {
        return if (ownableSpace is Network)
            isHost
        else
            isSolmeBexHost(ownableSpace.id)
    }

    /**
     * @param spaceId the ID of a SolmeBex, or the ID of the Network
     */
    fun isModeratorOf(spaceId: Long, spaceType: SpaceType): Boolean
    {
        return when (spaceType)
        {
            NETWORK    -> isModerator
            FLEX_SPACE -> isSolmeBexModerator(spaceId)
            else       -> false
        }
    }

    /**
     * Returns the pending list stored for the key, or a new empty list when there is none.
     */
    private fun getPendingList(key: String): ArrayList<Any>
    {
        if (!pendingChanges.containsKey(key)) return arrayListOf()
        // When the key holds a list, that stored list itself is returned, not a copy, so changes
        // to it land in pendingChanges; a value of another type yields a fresh empty list that is
        // not stored.
        return (pendingChanges[key] as? ArrayList<Any>) ?: arrayListOf()
    }

    /**
     * Replaces userData with the server answer and rebuilds caches, but does not run the
     * data-updated listeners, unlike refresh and sendChanges.
     */
    fun acceptTerms(subscriptionHandler: SubscriptionHandler, body: AcceptTermsBody, onSuccess: MNAction?, onError: MNConsumer<CommandError>?)
    {
        subscriptionHandler.lifecycleScope.launch {
            NetworkPresenter.acceptTerms(
                subscriptionHandler,
                body,
                { data ->
                    this@User.userData = data
                    refreshCaches()
                    MNCallback.safeInvoke(onSuccess)
                },
                { error -> onError?.accept(error) })
        }
    }

    /**
     * No duplicate check: adding the same action twice makes it run twice per update.
     */
    fun addDataUpdatedEventListener(handler: MNAction)
    {
        onDataUpdatedHandlers.add(handler)
    }

    /**
     * Changes only the local cache; nothing is queued for the server, and a later refreshCaches or
     * realtime update can replace the set.
     */
    fun addMutedSpaceChatConversation(conversationId: Long)
    {
        trackedIds.getOrAdd(MUTED_SPACE_CHAT_CONVERSATIONS, LongArraySet())
            .add(conversationId)
    }

    fun addNotificationDisabledSpace(spaceId: Long)
    {
        trackedIds.getOrAdd(NOTIFICATION_DISABLED_SPACE_IDS, LongArraySet())
            .add(spaceId)
    }

    /**
     * Overwrites any earlier answer for the same post.
     */
    fun addPollAnswer(postId: Long, answer: UserPollData)
    {
        pollAnswers.put(postId, answer)
    }

    /**
     * Records the current server time as the consent stamp; allowedShareEmailWithDelphi turns it
     * into a Boolean by checking for a non-blank value.
     */
    fun allowShareEmailWithDelphi()
    {
        userData.onboardingData.allowedShareEmailWithDelphiAt =
            TimeKeeper.getInstance().serverTimeISO8601

        // The body is rebuilt from the whole onboardingData each time, so allow, deny, dismiss,
        // mark-seen and trackUsedIntercom all overwrite the same key, and a later call carries
        // earlier flag changes along with it.
        val body = UserOnboardingBody.create(userData.onboardingData)

        pendingChanges["onboarding_data"] = body
    }

    fun appendPendingBundle(bundleId: Long)
    {
        // The safe cast succeeds only when the list is an ArrayList at runtime; any other list
        // leaves the id unrecorded and logs an error instead.
        val pendingBundleIds = userData.pendingBundleIds as? ArrayList<Long>
        if (pendingBundleIds != null)
        {
            pendingBundleIds.add(bundleId)
        }
        else
        {
            Timber.e("Unable to append pending bundle id $bundleId to User object")
        }
    }

    /**
     * Returns the pending string for the key, or the default when there is none.
     */
    private fun getPendingString(key: String, default: String): String
    {
        // The cast assumes the key holds a String; a key stored with another value type would
        // throw here.
        return HackUtil.getOrDefault(pendingChanges, key, default) as String
    }

    /**
     * Rebuilds the cached ambassador, poll, tracked ID and reaction data from the user data.
     */
    private fun refreshCaches()
    {
        // A user without data skips everything, including the event, notification and privacy
        // updates at the end, so those keep their previous state.
        if (!isValid) return

        // Ambassador data
        if (userData.isEmpty().not() && Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR))
        {
            Timber.d("Refreshing Ambassador Data...")
            // Levels are read in the network's list order, and that order decides which level
            // counts as next.
            val ambassadorLevels = Network.current().ambassadorLevels
            currentAmbassadorLevel = AmbassadorLevel.empty()
            nextAmbassadorLevel = AmbassadorLevel.empty()

            // Example: levels with ids [4, 7, 9] and ambassadorLevelId 7 make current the 7 entry
            // and next the 9 entry; id 9 leaves next empty because the loop ends first; an id not
            // in the list leaves both empty.
            if (userData.ambassadorLevelId > 0)
            {
                for (levelData in ambassadorLevels)
                {
                    if (!currentAmbassadorLevel.isEmpty())
                    {
                        nextAmbassadorLevel = AmbassadorLevel(levelData)
                        break
                    }
                    if (levelData.id == userData.ambassadorLevelId)
                    {
                        currentAmbassadorLevel = AmbassadorLevel(levelData)
                    }
                }
            }
            else if (ambassadorLevels.isNotEmpty())
            {
                // A user with no level yet gets the first listed level as the next goal.
                nextAmbassadorLevel = AmbassadorLevel(ambassadorLevels.first())
            }
        }
        else
        {
            currentAmbassadorLevel = AmbassadorLevel.empty()
            nextAmbassadorLevel = AmbassadorLevel.empty()
        }

        if (userData.isEmpty().not())
        {
            Timber.d("Refreshing Poll Data (%s IDs)...", userData.answeredPostIds.size)
            // Cleared first so answers missing from answeredPostIds disappear, including ones
            // added locally through addPollAnswer.
            pollAnswers.clear()
            for (answeredData in userData.answeredPostIds)
            {
                pollAnswers.put(answeredData.postId, answeredData)
            }
        }

        if (userData.isEmpty().not())
        {
            val debugMessage = StringBuilder()
            debugMessage.appendLine("Refreshing Tracked IDs...")

            // The SolmeBex sets are always replaced, even with empty sets, so losing a role on
            // the server removes it here.
            val joinedSolmeBexIds = LongArraySet.newLongArraySetWithCapacity(userData.joinedSolmeBexIds.size)
            trackedIds[FLEX_SPACE_MEMBER] = joinedSolmeBexIds

            val moderatorSolmeBexIds = LongArraySet.newLongArraySetWithCapacity(userData.moderatorSolmeBexIds.size)
            trackedIds[FLEX_SPACE_MODERATOR] = moderatorSolmeBexIds

            val hostSolmeBexIds = LongArraySet.newLongArraySetWithCapacity(userData.hostSolmeBexIds.size)
            trackedIds[FLEX_SPACE_HOST] = hostSolmeBexIds

            // Each new set was already put in trackedIds, so filling it here fills the cached set;
            // the role lists are copied in one id at a time.
            if (userData.hostSolmeBexIds.isNotEmpty())
            {
                debugMessage.appendLine("Found ${userData.hostSolmeBexIds.size} Host SolmeBex IDs")
                for (solmeBexId in userData.hostSolmeBexIds)
                {
                    hostSolmeBexIds.add(solmeBexId)
                }
            }

            if (userData.moderatorSolmeBexIds.isNotEmpty())
            {
                debugMessage.appendLine("Found ${userData.moderatorSolmeBexIds.size} Moderator SolmeBex IDs")
                for (solmeBexId in userData.moderatorSolmeBexIds)
                {
                    moderatorSolmeBexIds.add(solmeBexId)
                }
            }

            if (userData.joinedSolmeBexIds.isNotEmpty())
            {
                debugMessage.appendLine("Found ${userData.joinedSolmeBexIds.size} Joined SolmeBex IDs")
                for (solmeBexId in userData.joinedSolmeBexIds)
                {
                    joinedSolmeBexIds.add(solmeBexId)
                }
            }

            if (userData.commentedPostIds.isNotEmpty())
            {
                debugMessage.appendLine("Found ${userData.commentedPostIds.size} Commented Post IDs")
                // The remaining kinds build a fresh set from the server list in a single call.
                trackedIds[POST_COMMENT] = LongArraySet.newLongArraySet(userData.commentedPostIds)
            }

            if (userData.repliedCommentIds.isNotEmpty())
            {
                debugMessage.appendLine("Found ${userData.repliedCommentIds.size} Replied Comment IDs")
                trackedIds[COMMENT_REPLY] = LongArraySet.newLongArraySet(userData.repliedCommentIds)
            }

            if (userData.followedMemberIds.isNotEmpty())
            {
                debugMessage.appendLine("Found ${userData.followedMemberIds.size} Followed Member IDs")
                trackedIds[MEMBER_FOLLOW] = LongArraySet.newLongArraySet(userData.followedMemberIds)
            }

            if (userData.blacklistedMemberIds.isNotEmpty())
            {
                debugMessage.appendLine("Found ${userData.blacklistedMemberIds.size} Blacklisted Member IDs")
                trackedIds[MEMBER_BLACKLIST] = LongArraySet.newLongArraySet(userData.blacklistedMemberIds)
            }

            if (userData.savedPostIds.isNotEmpty())
            {
                debugMessage.appendLine("Found ${userData.savedPostIds.size} Saved Post IDs")
                trackedIds[POST_SAVED] = LongArraySet.newLongArraySet(userData.savedPostIds)
            }

            val mutedSpaceConversationIds = userData.mutedSpaceChatConversationIds
            if (mutedSpaceConversationIds.isNotEmpty())
            {
                debugMessage.appendLine("Found ${mutedSpaceConversationIds.size} Muted Space Chat Conversation IDs")
                trackedIds[MUTED_SPACE_CHAT_CONVERSATIONS] =
                    LongArraySet.newLongArraySet(mutedSpaceConversationIds)
            }

            val notificationDisabledSpaceIds = userData.notificationDisabledSpaceIds
            if (notificationDisabledSpaceIds.isNotEmpty())
            {
                debugMessage.appendLine("Found ${notificationDisabledSpaceIds.size} IDs of FlexSpaces with disabled notifications")
                trackedIds[NOTIFICATION_DISABLED_SPACE_IDS] =
                    LongArraySet.newLongArraySet(notificationDisabledSpaceIds)
            }

            Timber.d(debugMessage.toString())
        }

        if (userData.isEmpty().not())
        {
            Timber.d("Refreshing Current User Reactions...")
            // Re-initializes the reactions repository with a new service on every cache rebuild
            // and fetches post reactions on the main fragment's scope, or on the application scope
            // when there is no main fragment.
            UserReactionsRepository.apply {
                initialize(ReactionsServiceImpl())
                fetchReactions(
                    TargetableType.POST,
                    FragmentNavigator.mainFragment?.lifecycleScope ?: MBApplication.scope
                )
            }
        }

        // The network's event feature is set from hasNewEvents on every rebuild for a user with
        // data, whether or not the flag changed.
        val eventFeature = Network.current().eventFeature
        if (userData.hasNewEvents)
        {
            eventFeature.markNewEvents()
        }
        else
        {
            eventFeature.clearNewEvents(false)
        }

        // The unread count is forced from userData and then broadcast, so a rebuild overwrites any
        // count set locally through setUnreadNotificationCount.
        NotificationManager.forceSetUnreadNotificationsCount(userData.unreadNotificationCount)
        NotificationManager.broadcastNotificationUpdate()

        _hasAcceptedStrictPrivacyPolicy.update { meetsPrivacyRequirements() }
    }

    /**
     * The denominator equals nextAmbassadorLevel.minimumReferral, because the unlock count
     * subtracts referralCount from it. Integer division: 3 referrals against a minimum of 10 give
     * an unlock count of 7 and progress 300 / 10 = 30.
     */
    val nextAmbassadorLevelProgress get() = userData.referralCount * 100 / (nextAmbassadorLevelUnlockCount + userData.referralCount)
    /**
     * Referrals still missing for the next level; negative when the count already exceeds the
     * level's minimum.
     */
    val nextAmbassadorLevelUnlockCount get() = nextAmbassadorLevel.minimumReferral - userData.referralCount
    val referralCount get() = userData.referralCount
    /**
     * Uses the current level's own background color only for an ambassador whose level was
     * resolved by refreshCaches; otherwise the network's ambassador color.
     */
    val ambassadorColor: MNColor
        get() = if (isAmbassador && !currentAmbassadorLevel.isEmpty()) MNColor.fromString(currentAmbassadorLevel.backgroundColor) else Network.current().ambassadorColor

    /**
     * A pending value, set by confirmNewAmbassadorLevelReached or clearAmbassadorNewLevelReached,
     * wins over the server flag until the changes are cleared.
     */
    fun hasReachedNewAmbassadorLevel(): Boolean
    {
        if (pendingChanges.containsKey("ambassador_new_level_reached"))
        {
            return pendingChanges["ambassador_new_level_reached"] as Boolean
        }
        return userData.newAmbassadorLevelReached
    }

    val ambassadorCongratsMessage get() = userData.ambassadorCongratsMessage
    val ambassadorHostMessage get() = userData.ambassadorHostMessage
    val ambassadorStatusMessage get() = userData.ambassadorStatusMessage
    val privacyVersionRequired get() = userData.privacyVersionRequired
    val ambassadorAchievedLevels get() = userData.ambassadorAchievedLevels

    /**
     * Hosts and moderators may always invite; other members need the MEMBER_INVITES flag and must
     * not be limited members.
     */
    fun canNetworkInvite(): Boolean
    {
        return (Network.current().isFeatureFlagEnabled(FeatureFlag.MEMBER_INVITES) && !isLimitedMember())
                || isHostOrModerator
    }

    /**
     * updatePendingChange drops the key instead when the server flag is already false, and the
     * commit passes false for both spinner and error dialog, so no UI is shown either way.
     */
    fun clearAmbassadorNewLevelReached()
    {
        updatePendingChange("ambassador_new_level_reached", false, userData.newAmbassadorLevelReached)
        Timber.d("Updating user ambassador_new_level_reached flag to false")
        commitChanges(MBApplication.mainActivity, false, false)
    }

    /**
     * Drops a pending new avatar bitmap and queues an empty avatar_id in its place.
     */
    fun clearAvatar()
    {
        pendingChanges.remove("avatar-bitmap")
        pendingChanges["avatar_id"] = ""
    }

    /** The personal links were edited: an edited list is held until the changes are saved. */
    val personalLinksChanged: Boolean
        get() = personalLinks != null

    /**
     * Sends the pending changes (by then a full snapshot of the editable fields) to the server.
     * The answer replaces the user's data and the pending changes are cleared.
     */
    fun sendChanges(onSuccess: MNAction, onError: MNConsumer<Any?>)
    {
        // A shallow copy of pendingChanges is passed, so clearChanges in the success callback does
        // not empty the map object handed to saveUser. On error the pending edits stay in place
        // for another attempt.
        NetworkPresenter.saveUser(
            FragmentNavigator.subscriptionHandler,
            HashMap(pendingChanges),
            MNConsumer { data ->
                userData = data
                // The answer replaces userData, pending edits are cleared (recycling any avatar
                // bitmap), and only then are caches rebuilt and listeners run, so they all see the
                // saved state.
                clearChanges()
                refreshCaches()
                for (dataUpdatedHandler in onDataUpdatedHandlers)
                {
                    dataUpdatedHandler.run()
                }
                MNCallback.safeInvoke(onSuccess)
            },
            MNConsumer { error -> onError.accept(error) }
        )
    }

    /**
     * Resets all pending changes, recycling any pending avatar bitmap.
     */
    fun clearChanges()
    {
        // clearNewAvatar must run before the map is cleared, because it finds the bitmap to
        // recycle through the avatar-bitmap key.
        clearNewAvatar()
        clearNewBackground()
        setPersonalLinks(null)
        pendingChanges.clear()
    }

    fun clearDataUpdatedEventListeners()
    {
        onDataUpdatedHandlers.clear()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun clearGuessedLocation()
    {
        // Acts only when the pending location, or failing that the saved one, is non-empty; the
        // setter then queues false or drops the key when the saved flag is already false.
        if (hasLocation())
        {
            if (hasGuessedLocation)
            {
                hasGuessedLocation = false
            }
        }
    }

    fun clearIntroduction()
    {
        if (pendingChanges.containsKey("introduction"))
        {
            pendingChanges.remove("introduction")
        }
    }

    fun clearIsNewUser()
    {
        isNewUser = false
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun clearLocationData()
    {
        // Queues an empty location, which counts as no change when the saved location is empty as
        // well.
        setLocation("")
        hasGuessedLocation = false
    }

    /**
     * Recycles the pending bitmap before removing it, so any other holder of the same Bitmap must
     * not draw it afterwards.
     */
    fun clearNewAvatar()
    {
        if (pendingChanges.containsKey("avatar-bitmap"))
        {
            getNewAvatar().recycle()
            pendingChanges.remove("avatar-bitmap")
        }
    }

    fun clearNewBackground()
    {
        if (pendingChanges.containsKey("background-uri"))
        {
            // if we used to have a background change, but we are clearing it, then just ditch the old
            pendingChanges.remove("background-uri")
        }
    }

    /**
     * An empty list is a change when the fetched defaults are non-empty, queuing an empty id list;
     * with empty defaults it counts as unchanged and nothing is queued.
     */
    fun clearPersonalLinks()
    {
        setPersonalLinks(emptyList())
    }

    /**
     * Stored directly without comparing to the server flag, so it always makes the user dirty.
     */
    fun confirmNewAmbassadorLevelReached()
    {
        pendingChanges["ambassador_new_level_reached"] = true
    }

    /**
     * Marks the field as dirty, or clears it when the value equals the clean one.
     */
    private fun updatePendingChange(field: String, value: Any, clean: Any?)
    {
        // Comparison uses equals. Example: with a saved first name of "Ann", setFirstName("Bo")
        // stores "Bo", and a later setFirstName("Ann") removes the key, which can make isDirty
        // false again.
        if (value == clean)
        {
            // we are clearing the dirtiness of the field
            pendingChanges.remove(field)
        }
        else
        {
            pendingChanges[field] = value
        }
    }

    fun denyShareEmailWithDelphi()
    {
        // An empty stamp is what allowedShareEmailWithDelphi reads as a denial.
        userData.onboardingData.allowedShareEmailWithDelphiAt = ""

        val body = UserOnboardingBody.create(userData.onboardingData)

        pendingChanges["onboarding_data"] = body
    }

    /**
     * Sets the flag on the in-memory onboarding data, queues the whole onboarding body, and pushes
     * true to the flow that observers read.
     */
    fun dismissCoachmarkForAutoJoinEnabledSolmeBex()
    {
        userData.onboardingData.isAutoJoinCoachmarkDismissed = true

        val body = UserOnboardingBody.create(userData.onboardingData)

        pendingChanges["onboarding_data"] = body

        _isAutoJoinCoachmarkDismissed.update { true }
    }

    /**
     * Unwraps the token string from the response before handing it to onSuccess; errors pass
     * through unchanged.
     */
    fun fetchMobileUserAccessToken(subscriptionHandler: SubscriptionHandler, onSuccess: MNConsumer<String>, onError: MNConsumer<CommandError>)
    {
        NetworkPresenter.getMobileUserAccessToken(
            subscriptionHandler,
            { response -> onSuccess.accept(response.accessToken) },
            onError)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun fetchPersonalLinks(
        subscriptionHandler: SubscriptionHandler,
        onSuccess: MNConsumer<ListData<EmbeddedLinkData>>,
        onError: MNConsumer<CommandError>)
    {

        // On success the fetched items become the baseline for setPersonalLinks and
        // getPersonalLinks; an edited list already held in personalLinks is left as it is.
        NetworkPresenter.getMemberPersonalLinks(
            subscriptionHandler,
            id,
            {
                defaultPersonalLinks = it.items
                hasFetchedPersonalLinks = true
                onSuccess.accept(it)
            },
            onError)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun fetchReferredMembers(
        subscriptionHandler: SubscriptionHandler,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>)
    {
        // Requests one page of members referred by this user within the current network.
        NetworkPresenter.getReferredMembers(subscriptionHandler,
                                            id,
                                            Network.current().id,
                                            page,
                                            perPage,
                                            { onSuccess.accept(it) },
                                            onError)
    }

    val allowedShareEmailWithDelphi get() = userData.onboardingData.allowedShareEmailWithDelphiAt.isNotBlank()
    /**
     * -1 when the user has no subscribed bundle; otherwise the first id in the server's order.
     */
    val anySubscribedBundleId: Long
        get() = userData.subscribedBundleIds.firstOrNull() ?: -1
    val avatarUrl: String get() = userData.avatarUrl
    val backgroundImageUrl: String get() = userData.backgroundImageUrl
    val badge: String?
        get() = userData.membership.badge
    val cancelingNetworkSubscriptionEndDate: String get() = userData.cancelingNetworkSubscriptionEndDate
    val cannedBackgroundImageId: String
        get() = userData.cannedBackgroundImageId
    val channelName: String
        get() = userData.channelName
    val createdAt: String get() = userData.createdAt

    fun getCustomFields(): CustomFieldsPageableModel = customFields

    fun setCustomFields(customFields: CustomFieldsPageableModel)
    {
        this.customFields = customFields
    }

    fun getCustomLandingSpaceId(): Long? = userData.customLandingSpaceId

    /**
     * Reads a pending email before the saved one. The setter's JvmName avoids a JVM clash with the
     * explicit setEmail function, to which it delegates.
     */
    var email: String
        get() = getPendingString("email", userData.email)
        @JvmName("setEmailValue") set(value) = setEmail(value)
    /**
     * Only ever held as a pending value, whose clean value is the empty string.
     */
    fun getEmailVerificationCode(): String {
        return getPendingString("email_verification_code", "")
    }

    /**
     * Returns the first id in the cached member set, or null when that set is missing or empty.
     * The limited-member check asks User.current(), not this instance.
     */
    fun getFirstJoinedSolmeBexId(): Long?
    {
        val firstJoinedId = trackedIds[FLEX_SPACE_MEMBER]
            ?.takeIf { !it.isEmpty() }
            ?.allItems
            ?.firstOrNull()

        if (firstJoinedId == null && User.current().isLimitedMember())
        {
            Timber.e("User is a Limited Member and not a member of any SolmeBex -- something has gone wrong.")
        }

        return firstJoinedId
    }

    /**
     * Same pattern as email: pending value first, and a renamed setter that delegates to
     * setFirstName.
     */
    var firstName: String
        get() = getPendingString("first_name", userData.firstName)
        @JvmName("setFirstNameValue") set(value) = setFirstName(value)

    /**
     * Checks run from the strongest role down, so a space found in both the host and moderator
     * sets reports HOST; null means no cached membership at all.
     */
    fun getSolmeBexRole(spaceId: Long): UserRole?
    {
        return when
        {
            isSolmeBexHost(spaceId)      -> HOST
            isSolmeBexModerator(spaceId) -> MODERATOR
            isSolmeBexMember(spaceId)    -> CONTRIBUTOR
            else                          -> null
        }
    }

    fun getFollowerCount(): Int = userData.followersCount

    fun getFollowingCount(): Int = userData.followingCount

    fun getFullName(): String = userData.getFullName()

    val greetingPopupDelay: Long get() = userData.greetingPopupDelay
    fun getGreetingPopupUrl(): String = userData.greetingPopupUrl

    val greyscaleAvatarUrl: String get() = ImgUtil.generateGreyScaleImagePath(userData.avatarUrl)

    val hasActiveAppleSubscription: Boolean get() = userData.hasActiveAppleSubscription

    /**
     * Limited members count as having access even without a full network membership.
     */
    val hasAnyNetworkAccess: Boolean get() = hasNetworkMembership || isLimitedMember()

    val hasCancelingNetworkSubscription: Boolean get() = userData.hasCancelingNetworkSubscription

    val hasPendingImportedSubscriptions: Boolean get() = userData.hasPendingImportedSubscriptions

    val hasSeenLocalizationBetaAnnouncement: Boolean
        get() = userData.onboardingData.seenLocalizationBetaAnnouncement

    val id: Long get() = userData.id
    val intercomHash: String get() = userData.intercomHash
    fun getIntroductionId(): Long = userData.introduction.id

    /**
     * A pending edit, even a blank one, wins over the saved introduction text.
     */
    fun getIntroductionText(): String = getPendingString("introduction", userData.introduction.text)

    /**
     * 0 when the member set has never been created.
     */
    fun getJoinedFlexSpacesCount() = trackedIds[FLEX_SPACE_MEMBER]?.size ?: 0

    val joinedFlexSpacesCount: Int
        /**
         * Renamed because the default getter name would clash with getJoinedFlexSpacesCount on the
         * JVM.
         */
        @JvmName("joinedFlexSpacesCountValue") get() = getJoinedFlexSpacesCount()

    /** The first flex space the user joined (in joining order), or null when there is none. */
    val firstJoinedSolmeBexId: Long?
        @JvmName("getFirstJoinedSolmeBexIdInOrder") get() = trackedIds[FLEX_SPACE_MEMBER]?.firstOrNull()

    /** The introduction text, with a pending edit taking precedence over the saved one. */
    var introductionText: String
        /**
         * Both accessors are renamed to avoid JVM clashes with getIntroductionText and
         * setIntroductionText, which they call.
         */
        @JvmName("introductionTextValue") get() = getIntroductionText()
        @JvmName("introductionTextUpdate") set(value) = setIntroductionText(value)

    /** The last location picked; setting it updates the pending location and coordinates. */
    var locationData: LocationData = LocationData()
        /**
         * The backing field keeps the whole LocationData as given, while setLocationData queues
         * only its parts, so the field and the pending location can differ when data.location is
         * empty.
         */
        @JvmName("locationDataUpdate") set(value)
        {
            field = value
            setLocationData(value)
        }

    val isEditableForTagSelection: Boolean get() = userData.isEditableForTagSelection

    /** The user is themed like the network they are in. */
    val theme: ThemeData get() = Network.current().theme

    /** Leaves the current network and boots again. */
    fun leaveNetwork(handler: SubscriptionHandler)
    {
        App.leaveNetwork(handler)
    }

    /**
     * Same pattern as firstName, delegating to setLastName.
     */
    var lastName: String
        get() = getPendingString("last_name", userData.lastName)
        @JvmName("setLastNameValue") set(value) = setLastName(value)

    /**
     * Stored in shared preferences rather than on the server; the empty default means the
     * animation has never been seen.
     */
    fun getLastSeenCurrentDayStreakAnimation() = SharedPrefUtil.getString(
        SharedPrefsConfig.getShouldShowCurrentDayStreakAnimationKey(),
        ""
    )
    fun getLastSeenFeedIds(): List<String> = userData.lastSeenFeedIds
    /**
     * Pending coordinate first; the cast expects a Double, which setLatitude always stores.
     */
    fun getLatitude(): Double
    {
        return HackUtil.getOrDefault(pendingChanges, "latitude", userData.latitude) as Double
    }

    fun getLocation(): String
    {
        return getPendingString("location", userData.location)
    }

    fun getLongitude(): Double
    {
        return HackUtil.getOrDefault(pendingChanges, "longitude", userData.longitude) as Double
    }

    fun getMiniBio(): String = getPendingString("short_bio", userData.miniBio)

    val needsRegistration: Boolean get() = userData.needsRegistration

    /**
     * True when the server's needsToConfirmList contains the entry "name".
     */
    val needsToConfirmName: Boolean get() = userData.needsToConfirmList.contains("name")

    val needsToPay: Boolean get() = userData.needsToPay

    /**
     * Throws when no avatar is pending, because the missing value cannot be cast to Bitmap; check
     * hasNewAvatar first.
     */
    fun getNewAvatar(): Bitmap = pendingChanges["avatar-bitmap"] as Bitmap

    /**
     * Gets the pending background uri if one exists.
     * @return The background uri or null
     */
    fun getNewBackgroundUri(): String? = pendingChanges["background-uri"] as String?

    fun getNewCannedBackground(context: Context): Bitmap = BitmapFactory.decodeResource(
        context.resources,
        AppUtil.getDrawableId(context, getNewCannedBackgroundId())
    )

    /**
     * Throws when no canned background is pending; getNewCannedBackground relies on it, and the
     * nullable variant below returns null instead.
     */
    fun getNewCannedBackgroundId(): String = pendingChanges["canned_background_image_id"] as String

    fun getNewCannedBackgroundIdNullable(): String? = pendingChanges["canned_background_image_id"] as? String

    /**
     * A pending value wins, and setNotificationDeliverySetting keeps at most one entry per type,
     * so first finds that one. Without a pending entry the saved setting is used, and an unknown
     * type reads as false.
     */
    fun getNotificationDeliverySetting(type: String): Boolean
    {
        if (hasDirtyNotificationDeliverySetting(type))
        {
            return getPendingList("notification_delivery").first {
                    (it as HashMap<*, *>)["id"] == type
                }.let {
                    (it as Map<*, *>)["value"]
                } as Boolean
        }

        return userData.notificationDeliverySettings.firstOrNull {
            it.id == type
        }?.value ?: false
    }

    /**
     * Built only from the saved settings; pending notification_settings changes do not show here.
     */
    val notificationSettings: List<NotificationSetting>
        get() = userData.notificationSettings.map { n ->
            NotificationSetting(n.id, n.name, n.descriptionText, n.value)
        }
    fun getOnboardingStatus(): OnboardingStatus = userData.onboardingStatus

    /**
     * Payment authorization takes precedence, with the past-due wording only on the purchases
     * settings screen; otherwise the text says the user can pay and picks the Apple or Google
     * account wording by the platform of the next past-due subscription.
     */
    fun getPastDueBillingInfoText(fragment: MBFragment): MNString
    {
        if (needsPaymentAuthorization())
        {
            return MNString.fromStringRes(if (fragment is SettingsPurchasesFragment) R.string.settings_purchase_past_due else R.string.settings_purchase_you_need_to_pay)
        }

        val text = MNString.fromStringRes(R.string.settings_purchase_you_can).plus(" ")
        text += if (isPastDueSubscriptionApple()) R.string.settings_purchase_through_your_apple_account else R.string.settings_purchase_through_your_google_account_bottom
        return text
    }

    /**
     * An edited list wins; otherwise the last fetched links, or an empty list before any fetch.
     */
    fun getPersonalLinks(): List<EmbeddedLinkData> = personalLinks ?: defaultPersonalLinks

    /**
     * Returns a fresh empty UserPollData when the post has no answer; hasAnsweredPoll tells the
     * two apart.
     */
    fun getPollAnswer(postId: Long): UserPollData = pollAnswers.get(postId, UserPollData())

    fun getReferralLink(): String?
    {
        return userData.referralLink
    }

    val referredBy: PersonThinData
        get() = userData.referredByUser ?: PersonThinData()

    fun getRole(): UserRole? = userData.membership.role

    /**
     * Events without RSVP always answer NONE. For recurring events a valid answer for the current
     * instance wins over the answer for the whole event; non-recurring events read only the event
     * map.
     */
    fun getRsvpStatus(event: Event): RsvpResponse
    {
        if (!event.rsvpEnabled)
        {
            return RsvpResponse.NONE
        }

        val instanceResponse = userData.rsvpsInstanceMap[event.currentInstance.id]
        val eventResponse = userData.rsvpsMap[event.id]

        return if (event.isRecurring)
        {
            when
            {
                // Example: a recurring event with an event-level answer and an instance entry that
                // is not a valid RSVP returns the event-level answer; with neither entry it
                // returns NONE.
                instanceResponse != null && instanceResponse.isValidRsvp() -> instanceResponse
                else                                                     -> eventResponse ?: RsvpResponse.NONE
            }
        }
        else
        {
            eventResponse ?: RsvpResponse.NONE
        }
    }

    /**
     * Shown when no date is stored or the stored date is not today, so once
     * setLastSeenCurrentDayStreakAnimation records the date it appears at most once per day.
     */
    fun getShouldShowCurrentDayStreakAnimation(): Boolean
    {
        return getLastSeenCurrentDayStreakAnimation().isBlank() ||
                !getLastSeenCurrentDayStreakAnimation().parseDateAsISO8601().isToday()
    }

    /**
     * The stored preference defaults to the network setting, and
     * setShouldShowWelcomeChecklistDetail writes only while that network setting is on.
     */
    fun getShouldShowWelcomeChecklistDetail(): Boolean
        = SharedPrefUtil.getBoolean(
            SharedPrefsConfig.getShouldShowWelcomeChecklistDetailKey(),
            Network.current().shouldShowWelcomeChecklist
        )
    fun getSsoProfileUrl(): String? = userData.ssoProfileUrl
    val syncCalendarLink: String get() = userData.syncCalendarLink
    val syncMyCalendarLink: String get() = userData.syncMyCalendarLink

    fun getUnreadChatCount(): Int = userData.unreadChatCount
    val unreadNotificationCount: Int get() = userData.unreadNotificationCount
    fun getUpdatedAt(): String = userData.updatedAt
    val usedIntercom get() = userData.onboardingData.usedIntercom
    /**
     * Saved acceptance or a pending true both count for each policy.
     */
    fun hasAcceptedPrivacyPolicy(): Boolean
    {
        val hostAccepted = userData.privacyHostAccepted
                || HackUtil.getOrDefault(pendingChanges, "privacy_for_hosts_accepted", false) as Boolean
        val memberAccepted = userData.privacyMemberAccepted
                || HackUtil.getOrDefault(pendingChanges, "privacy_for_members_accepted", false) as Boolean
        // Hosts need the host policy; everyone else passes with either policy. Example: a host who
        // accepted only the member policy gets false, while a moderator in the same state gets
        // true.
        return hostAccepted || (!isHost && memberAccepted)
    }
    /**
     * Free, purchased or subscribed access each suffices.
     */
    fun hasAccessToSpace(spaceId: Long): Boolean = hasFreeSpace(spaceId) || hasPaidForSpace(spaceId)
    fun hasAcquiredBundle(bundleId: Long): Boolean = hasPurchasedBundle(bundleId) || hasSubscribedBundle(bundleId)
    fun hasAnsweredPoll(postId: Long): Boolean = pollAnswers.indexOfKey(postId) >= 0

    fun hasBlacklistedMember(memberId: Long): Boolean
    {
        return trackedIds[MEMBER_BLACKLIST]?.contains(memberId) == true
    }

    /**
     * The stored reason must match exactly; a post blacklisted for one reason answers false for
     * another.
     */
    fun hasBlacklistedPost(postId: Long, reason: BlacklistTypes): Boolean
    {
        return userData.blacklistedPostsMap[postId] == reason
    }

    fun hasCommentedOnPost(postId: Long): Boolean
    {
        return trackedIds[POST_COMMENT]?.contains(postId) == true
    }

    fun hasDirtyNotificationDeliverySetting(type: String): Boolean
    {
        if (pendingChanges.containsKey("notification_delivery"))
        {
            val settings = getPendingList("notification_delivery")
            return settings.isNotEmpty()
                    && settings.any {
                        (it as HashMap<*, *>)["id"] == type
                    }
        }

        return false
    }

    fun hasDisabledNotificationsForSpace(spaceId: Long): Boolean
    {
        return trackedIds[NOTIFICATION_DISABLED_SPACE_IDS]?.contains(spaceId) == true
    }

    /**
     * A pending email, even an empty one, hides the saved email here.
     */
    fun hasEmail(): Boolean = getPendingString("email", userData.email).isNotEmpty()

    fun hasFreeSpace(spaceId: Long): Boolean = userData.subscribedFreeSpaceIds.contains(spaceId)

    fun hasIntroduction(): Boolean = getPendingString("introduction", "").isNotEmpty()
                                     || !userData.introduction.isEmpty()

    /**
     * Does this user have location data?
     * NOTE: It may be a guessed location, we just don't know.
     * When in doubt, prefer to ask the user to explicitly confirm their location.
     * See [hasRealLocation] to enforce that the location was not guessed.
     */
    fun hasLocation(): Boolean = getPendingString("location", userData.location).isNotEmpty()

    /**
     * Device-local preference, not part of the user record.
     */
    fun hasMutedBefore(): Boolean = SharedPrefUtil.getBoolean(
        "pref_mute_post_warning",
        false
    )
    fun hasMutedPost(postId: Long): Boolean = hasBlacklistedPost(postId, BlacklistTypes.MUTE)

    fun hasMutedSpaceChatConversation(conversationId: Long): Boolean
    {
        return trackedIds[MUTED_SPACE_CHAT_CONVERSATIONS]?.contains(conversationId) == true
    }

    val hasNetworkMembership: Boolean get() = userData.hasNetworkMembership

    fun hasNewAvatar(): Boolean = pendingChanges.containsKey("avatar-bitmap")
    fun hasNewBackgroundUri(): Boolean = pendingChanges.containsKey("background-uri")
    /**
     * An empty pending id, as removeBackground stores, counts as no new canned background.
     */
    fun hasNewCannedBackground(): Boolean
            = when (val newId = pendingChanges["canned_background_image_id"])
    {
        is String -> newId.isNotEmpty()
        else      -> false
    }

    fun hasOngoingSubscription(): Boolean = userData.hasOngoingSubscription
    fun hasPaidForSpace(spaceId: Long): Boolean = hasPurchasedSpace(spaceId) || hasSubscribedSpace(spaceId)
    fun hasPastDueSubscription(): Boolean = userData.hasPastDueSubscription
    fun hasPendingBundle(bundleId: Long): Boolean = userData.pendingBundleIds.contains(bundleId)
    fun hasPendingBundles(): Boolean = userData.pendingBundleIds.isNotEmpty()
    fun hasPendingGreeting(): Boolean = userData.greetingPopupUrl.isNotEmpty()
    fun hasPreviouslyAcquiredBundle(bundleId: Long): Boolean = userData.previouslyBoughtBundleIds.contains(bundleId)
    fun hasPurchasedBundle(bundleId: Long): Boolean = userData.purchasedBundleIds.contains(bundleId)
    fun hasPurchasedSpace(spaceId: Long): Boolean = userData.purchasedSpaceIds.contains(spaceId)
    fun hasPurchases(): Boolean = userData.purchasedBundleIds.isNotEmpty()
    fun hasPurchasesOrSubscriptions(): Boolean = hasPurchases() || hasSubscriptions()

    /**
     * Reads only saved data and ignores pending location edits.
     */
    fun hasRealLocation(): Boolean
    {
        return userData.location.isNotEmpty() && !userData.hasGuessedLocation
    }

    fun hasRepliedToComment(commentId: Long): Boolean
    {
        return trackedIds[COMMENT_REPLY]?.contains(commentId) == true
    }

    fun hasSavedPost(postId: Long): Boolean
    {
        return trackedIds[POST_SAVED]?.contains(postId) == true
    }

    fun hasSubscribedBundle(bundleId: Long): Boolean = userData.subscribedBundleIds.contains(bundleId)

    fun hasSubscribedSpace(spaceId: Long): Boolean = userData.subscribedSpaceIds.contains(spaceId)

    /**
     * Previously bought bundles also count, so this can be true with no active subscription.
     */
    fun hasSubscriptions(): Boolean = userData.subscribedBundleIds.isNotEmpty()
                                      || userData.previouslyBoughtBundleIds.isNotEmpty()

    fun hasTokenGatedSpace(spaceId: Long): Boolean = userData.purchasedTokenGatedBundleSpaceIds.contains(spaceId)

    /**
     * @return `true` if the user is an ambassador in the current network
     */
    val isAmbassador: Boolean
            get() = Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR)
                    && userData.ambassadorLevelId > 0

    /**
     * Reads the pending flag first; setting it queues a change only when it differs from the saved
     * flag.
     */
    var hasGuessedLocation: Boolean
        get() {
            return HackUtil.getOrDefault(pendingChanges, "has_guessed_location", userData.hasGuessedLocation) as Boolean
        }
        set(value) {
            updatePendingChange("has_guessed_location", value, userData.hasGuessedLocation)
        }

    /**
     * Only removeBackground stores an empty background_image_id; choosing an uploaded or canned
     * background removes that key.
     */
    fun isBackgroundRemoved(): Boolean = pendingChanges["background_image_id"] == ""

    @Deprecated(
        message = "for a user account status see [UserData.onboardingStatus]",
        replaceWith = ReplaceWith("[UserData.onboardingStatus]"))
    /**
     * Banned needs both flags, and isRemoved needs removed without banned, so the two are never
     * true together.
     */
    val isBanned: Boolean get() = userData.isBanned && userData.isRemoved

    @Deprecated(
        message = "Deprecated after May 2020 (Email Deliverability). Use below 2 flags instead and see MN-14316",
        replaceWith = ReplaceWith("isGloballyBlacklisted, isNetworkBlacklisted"))
    val isBlacklisted: Boolean get() = userData.isBlacklisted

    fun isDefaultAvatar(): Boolean = userData.isDefaultAvatar
    /**
     * Every key counts, including the upload keys avatar-bitmap and background-uri; the keys are
     * logged on each call.
     */
    fun isDirty(): Boolean
    {
        Timber.d("Dirty fields: %s", pendingChanges.keys)
        return pendingChanges.isNotEmpty()
    }
    /**
     * Writes straight into userData; no pending change is queued.
     */
    var isEmailVerified: Boolean
        get() = userData.isEmailVerified
        set(value) {
            userData.isEmailVerified = value
        }

    /**
     * These checks read the cached sets, so local toggles take effect at once and a cache rebuild
     * resets them from the server lists.
     */
    fun isSolmeBexHost(spaceId: Long): Boolean = trackedIds[FLEX_SPACE_HOST]?.contains(spaceId) == true

    fun isSolmeBexHostOrModerator(spaceId: Long): Boolean
    {
        return isSolmeBexHost(spaceId) || isSolmeBexModerator(spaceId)
    }

    /**
     * The only open member, so subclasses can change how flex-space membership is decided.
     */
    open fun isSolmeBexMember(spaceId: Long): Boolean
    {
        return trackedIds[FLEX_SPACE_MEMBER]?.contains(spaceId) == true
    }

    fun isSolmeBexModerator(spaceId: Long): Boolean
    {
        return trackedIds[FLEX_SPACE_MODERATOR]?.contains(spaceId) == true
    }

    fun isGifAutoplayEnabled() = userData.enabledFeatures.enableGifAutoplay
    fun isGloballyBlacklisted(): Boolean = userData.isGloballyBlacklisted

    val isHost: Boolean get() = UserRole.HOST == userData.membership.role

    val isHostOrModerator: Boolean get() = isModerator || isHost

    fun isLimitedMember(): Boolean = userData.isLimitedMember

    /**
     * The when has no else branch, so every MFAEnabledType value must be listed here for the code
     * to compile.
     */
    fun isMFARequired(): Boolean
    {
        return when (Network.current().mfaRequiredType)
        {
             MFAEnabledType.NONE -> false
             MFAEnabledType.HOSTS -> isHost
             MFAEnabledType.HOSTS_AND_MODERATORS -> isHostOrModerator
             MFAEnabledType.ALL -> true
        }
    }

    val isModerator: Boolean get() = UserRole.MODERATOR == userData.membership.role

    fun isNetworkBlacklisted(): Boolean = userData.isNetworkBlacklisted

    fun isPastDueSubscriptionApple(): Boolean = userData.getNextPastDueSubscriptionPlatform() === PaymentPlatform.APPLE

    /**
     * Checks run in order: a limited member on either side, the network flag or the user's own
     * setting turns chat off before the members are examined.
     */
    fun isPrivateChatEnabled(vararg members: PersonThinData): Boolean
    {
        if (isLimitedMember()) return false
        if (members.any { it.isLimitedMember }) return false
        if (!Network.current().isFeatureFlagEnabled(FeatureFlag.PRIVATE_CHAT)) return false
        if (!userData.enabledFeatures.privateChat) return false
        if (members.isEmpty()) return true
        // A chat with no other members, or only with oneself, is allowed once the checks above
        // pass.
        if (members.size == 1 && members.first().id == id) return true

        // Otherwise at least one member other than the user must have private chat enabled; with
        // members [self, A] the answer depends only on A.
        return members.any { member -> member.enabledFeatures.privateChat && id != member.id }
    }

    @Deprecated(
        message = "for a user account status see [UserData.onboardingStatus]",
        replaceWith = ReplaceWith("[UserData.onboardingStatus]"))
    val isRemoved: Boolean get() = userData.isRemoved && !userData.isBanned

    fun isSelf(member: MemberData?): Boolean = member != null && userData.id == member.id
    fun isShowMutedConversationsEnabled(): Boolean = userData.enabledFeatures.showMutedConversations
    fun isShowOnlyPrivateConversationsEnabled(): Boolean = userData.enabledFeatures.showOnlyPrivateConversations

    fun isSpacePastDue(spaceId: Long): Boolean = userData.pastDueSpaceIds.contains(spaceId)
    fun isStreakCalendarPublicEnabled() = userData.enabledFeatures.gamificationStreaksPublicCalendar

    val isValid: Boolean
        get() = !userData.isEmpty()
    /**
     * Hosts and moderators always count as done.
     */
    fun isWelcomeChecklistComplete(): Boolean = isHostOrModerator || userData.onboardingData.isWelcomeChecklistComplete
    fun markAsNewUser()
    {
        isNewUser = true
    }

    /**
     * Writes the preference once; later calls find it set and do nothing.
     */
    fun markFirstMute()
    {
        if (!hasMutedBefore())
        {
            Timber.d("Marking User First Mute Flag")
            SharedPrefUtil.putBoolean(
                "pref_mute_post_warning",
                true
            )
        }
    }

    /** Opens the pending greeting page (ActionRunner's User case: its else branch, past its numbered kinds 0-28), then marks it opened. */
    fun showGreeting()
    {
        ActionRunner(this, 29).run()
        markGreetingOpened()
    }

    /**
     * Clearing the url makes hasPendingGreeting false; the change is local and not queued for the
     * server.
     */
    fun markGreetingOpened()
    {
        userData.greetingPopupUrl = ""
    }

    fun markLocalizationBetaAnnouncementAsSeen()
    {
        userData.onboardingData.seenLocalizationBetaAnnouncement = true

        val body = UserOnboardingBody.create(userData.onboardingData)

        pendingChanges["onboarding_data"] = body
    }

    /**
     * Sends an RSVP and, only on success, stores it in the matching local map so getRsvpStatus
     * reflects it without a refresh.
     */
    fun markRsvpStatus(
        subscriptionHandler: SubscriptionHandler,
        event: Event,
        response: RsvpResponse,
        isForFullRepeatingEvent: Boolean,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>)
    {
        // Non-recurring events and full-series answers send no instance. Example: a recurring
        // event whose series cannot be answered as a whole sends the current instance's index even
        // when isForFullRepeatingEvent is true.
        val instanceId = when
        {
            !event.isRecurring                                     -> null
            !isForFullRepeatingEvent || !event.canRsvpEntireSeries -> event.currentInstance.index
            else                                                   -> null
        }

        NetworkPresenter.replyRsvp(
            subscriptionHandler, event.id, instanceId, response,
            { _: Any? ->
                if (instanceId != null)
                {
                    // The server receives the instance index, but the local map is keyed by the
                    // instance id, which is what getRsvpStatus reads.
                    userData.rsvpsInstanceMap[event.currentInstance.id] = response
                }
                else
                {
                    userData.rsvpsMap[event.id] = response
                }

                onSuccess.run()
            },
            onError)
    }

    /**
     * @return `true` when no privacy version is required
     */
    fun meetsPrivacyRequirements(): Boolean =
        privacyVersionRequired == null || privacyVersionRequired == PrivacyVersionRequired.NONE

    fun needsPaymentAuthorization(): Boolean = userData.needsPaymentAuthorization

    /**
     * Sets the Firebase user id and a screen size property on every call; the
     * completed-registration event depends on the account's age measured against the server clock.
     */
    fun registerAnalytics()
    {
        Timber.d("Configuring Analytics")
        // accounts created less than two minutes ago count as new registrations
        if (TimeKeeper.getServerDeltaMillis(createdAt) < 120000L)
        {
            Timber.d("Registering New User with LegacyAnalytics...")
            LegacyAnalytics.sendFbEvent("fb_mobile_complete_registration")
        }

        Firebase.analytics.apply {
            setUserId(id.toString())
            setUserProperty("screen_size", "${Config.getScreenHeightDeprecated()} x ${Config.getScreenWidthDeprecated()}")
        }
    }

    /**
     * Clears any pending upload and queues empty ids for both the canned and the uploaded
     * background, which isBackgroundRemoved then detects.
     */
    fun removeBackground()
    {
        clearNewBackground()
        pendingChanges["canned_background_image_id"] = ""
        pendingChanges["background_image_id"] = ""
    }

    fun removeMutedSpaceChatConversation(conversationId: Long)
    {
        trackedIds[MUTED_SPACE_CHAT_CONVERSATIONS]?.remove(conversationId)
    }

    fun removeNotificationDisabledSpace(spaceId: Long)
    {
        trackedIds[NOTIFICATION_DISABLED_SPACE_IDS]?.remove(spaceId)
    }

    fun setEmail(value: String)
    {
        updatePendingChange("email", value, userData.email)
    }

    fun setEmailVerificationCode(value: String)
    {
        updatePendingChange("email_verification_code", value, "")
    }

    fun setFirstName(value: String)
    {
        updatePendingChange("first_name", value, userData.firstName)
    }

    fun setIntroductionText(value: String)
    {
        updatePendingChange("introduction", value, userData.introduction.text)
    }

    fun setLastName(value: String)
    {
        updatePendingChange("last_name", value, userData.lastName)
    }

    fun setLastSeenCurrentDayStreakAnimation(value: String)
    {
        SharedPrefUtil.putString(
            SharedPrefsConfig.getShouldShowCurrentDayStreakAnimationKey(),
            value
        )
    }

    fun setLatitude(value: Double)
    {
        updatePendingChange("latitude", value, userData.latitude)
    }

    fun setLocation(value: String)
    {
        updatePendingChange("location", value, userData.location)
    }

    /**
     * An empty location string keeps the current location value, but latitude and longitude are
     * always queued and any guessed flag is cleared.
     */
    fun setLocationData(data: LocationData)
    {
        if (data.location.isNotEmpty())
        {
            setLocation(data.location)
        }

        setLatitude(data.latitude)
        setLongitude(data.longitude)

        clearGuessedLocation()
    }

    fun setLongitude(value: Double)
    {
        updatePendingChange("longitude", value, userData.longitude)
    }

    fun setMiniBio(value: String)
    {
        updatePendingChange("short_bio", value, userData.miniBio)
    }

    /**
     * Stores the bitmap as a pending avatar change, if it is safe to use.
     * @param bitmap The new Avatar bitmap
     */
    fun setNewAvatar(bitmap: Bitmap)
    {
        // Bitmaps that fail isSafeToUse are ignored without notice, leaving any earlier pending
        // avatar in place.
        if (isSafeToUse(bitmap))
        {
            pendingChanges["avatar-bitmap"] = bitmap
        }
    }

    /**
     * Set the background image we want to change to.
     * @param uri a non-null uri for background transitions.
     */
    fun setNewBackground(uri: String)
    {
        if (uri.isBlank())
        {
            // a blank uri is ignored
            return
        }

        // An uploaded background replaces any canned choice or removal queued earlier, so only one
        // background change is pending at a time.
        pendingChanges.remove("canned_background_image_id")
        pendingChanges.remove("background_image_id")

        pendingChanges["background-uri"] = uri
    }

    /**
     * Set the new canned background image id.
     *
     * @param imageId The image id.
     */
    fun setNewCannedBackground(imageId: String)
    {
        // Clears a pending upload and a queued removal before storing the canned id.
        clearNewBackground()
        pendingChanges.remove("background_image_id")
        pendingChanges["canned_background_image_id"] = imageId
    }

    /**
     * getPendingList returns the stored list itself when present, so removeAll edits it in place
     * and the second call returns that same list. With no stored list both calls create new lists
     * and only the second is stored.
     */
    fun setNotificationDeliverySetting(type: String, flag: Boolean)
    {
        // check if there is an existing dirty pref for this field and remove that
        getPendingList("notification_delivery").removeAll { (it as Map<*, *>)["id"] == type }

        val settings = getPendingList("notification_delivery")
        settings.add(hashMapOf("id" to type, "value" to flag))

        pendingChanges["notification_delivery"] = settings
    }

    /**
     * Same replace-then-append pattern as setNotificationDeliverySetting, under the
     * notification_settings key.
     */
    fun setNotificationSettingFlag(id: String, flag: Boolean)
    {
        // check if there is an existing dirty pref for this field and remove that
        getPendingList("notification_settings").removeAll { (it as Map<*, *>)["id"] == id }

        val settings = getPendingList("notification_settings")
        settings.add(hashMapOf("id" to id, "value" to flag))

        pendingChanges["notification_settings"] = settings
    }

    fun setPersonalLinks(value: List<EmbeddedLinkData>?)
    {
        // links whose ids all match the fetched ones, in order, need no pending change
        val isUnchanged = value != null &&
                          (value.size == defaultPersonalLinks.size &&
                           value.mapIndexed { index, embeddedLink -> embeddedLink.id != defaultPersonalLinks[index].id }.none { it })

        // Example: with fetched ids [1, 2], setting [2, 1] queues [2, 1], while setting [1, 2]
        // removes the key and resets personalLinks to null, as null always does.
        if (value != null && !isUnchanged)
        {
            pendingChanges["personal_embedded_link_ids"] = value.map { it.id }
        }
        else
        {
            pendingChanges.remove("personal_embedded_link_ids")
            personalLinks = null
            return
        }
        personalLinks = value
    }

    /**
     * Replaces the cached saved-post set in place with the given ids; nothing is queued for the
     * server.
     */
    fun setSavedPosts(idsList: List<Long>)
    {
        val savedIds = trackedIds.getOrAdd(POST_SAVED, LongArraySet())

        savedIds.clear()
        savedIds.addAll(idsList)
    }

    /**
     * Does nothing when no loaded custom field has that id.
     */
    fun setSelectedSegments(customFieldId: Long, selectedSegments: List<Segment>)
    {
        customFields.items.find { it -> it.id == customFieldId }?.let { field ->

            if (field.segments.items.size != selectedSegments.size ||
                field.segments.items.isNotEmpty() &&
                field.segments.items.mapIndexed { index, segment ->
                        segment.isCustom != selectedSegments[index].isCustom ||
                        segment.isCustom && segment.title != selectedSegments[index].title ||
                        segment.id != selectedSegments[index].id
                    }.any { it }
            )
            {
                // Reached when the counts differ or, at equal counts, when any position differs in
                // id, in isCustom, or in title for a custom segment. Example: same ids and flags
                // but a renamed custom segment marks custom_fields and replaces the segments; two
                // empty lists change nothing.
                pendingChanges["custom_fields"] = true
                field.segments.replaceAll(selectedSegments)
            }
        }
    }

    fun setShouldShowWelcomeChecklistDetail(value: Boolean)
    {
        if (Network.current().shouldShowWelcomeChecklist) {
            SharedPrefUtil.putBoolean(
                SharedPrefsConfig.getShouldShowWelcomeChecklistDetailKey(),
                value
            )
        }
    }

    fun setUnreadNotificationCount(value: Int)
    {
        userData.unreadNotificationCount = value
    }

    /**
     * Leaving is blocked only when the network gates access and the user has an ongoing
     * subscription.
     */
    fun shouldBeAllowedNetworkLeave(): Boolean
    {
        return !Network.current().isAccessGated || !hasOngoingSubscription()
    }

    fun shouldPromptForStoreReview(): Boolean = userData.promptForReview

    /**
     * Never shown while the past-due popup itself is on screen, during external onboarding or
     * while an intermediate network is set.
     */
    fun shouldShowPastDueReminderPopup(): Boolean
    {
        val networkPastDueReminderTimestamp = Network.current().lastPastDueReminderTimestamp

        return if (FragmentNavigator.getCurrentFragment() is PastDuePopup
                   || ExternalOnboarding.isActive
                   || AppSession.hasIntermediateNetwork)
        {
            false
        }
        else if (networkPastDueReminderTimestamp < 0)
        {
            // A negative timestamp means the network has no recorded reminder, so any past-due
            // subscription shows it at once.
            hasPastDueSubscription()
        }
        else if (hasPastDueSubscription())
        {
            val differenceSeconds =
                TimeKeeper.getDateDiff(
                    networkPastDueReminderTimestamp,
                    TimeKeeper.getInstance().serverTimeMillis,
                    TimeUnit.SECONDS
                )
            // Otherwise throttled by the seconds since the last reminder, measured on the server
            // clock. Example: with a throttle of 3600, a reminder 4000 s ago shows again and one
            // 1000 s ago does not.
            differenceSeconds > AppConfig.getPastDueReminderThrottle()
        }
        else
        {
            false
        }
    }

    fun toPerson(): Person = Person.create(userData)
    /**
     * Casts userData to the thinner type and copies it, so assigning the copy's properties does
     * not touch userData.
     */
    fun toPersonThin(): PersonThinData = (userData as PersonThinData).copy()
    fun toPersonTiny(): PersonTinyData = (userData as PersonTinyData).copy()
    /**
     * Ids of 0 or below are ignored. Adding creates the set when needed; removing from a missing
     * set does nothing. The id-set toggles below follow the same rules and change only the local
     * cache.
     */
    fun toggleCommentedOnPost(postId: Long, commented: Boolean)
    {
        if (postId > 0)
        {
            if (commented)
            {
                trackedIds.getOrAdd(POST_COMMENT, LongArraySet())
                    .add(postId)
            }
            else
            {
                trackedIds[POST_COMMENT]?.remove(postId)
            }
        }
    }

    fun toggleSolmeBexHost(spaceId: Long, host: Boolean)
    {
        if (spaceId > 0)
        {
            if (host)
            {
                trackedIds.getOrAdd(FLEX_SPACE_HOST, LongArraySet())
                    .add(spaceId)
            }
            else
            {
                trackedIds[FLEX_SPACE_HOST]?.remove(spaceId)
            }
        }
    }

    fun toggleSolmeBexMember(spaceId: Long, joined: Boolean)
    {
        if (spaceId > 0)
        {
            if (joined)
            {
                trackedIds.getOrAdd(FLEX_SPACE_MEMBER, LongArraySet())
                    .add(spaceId)
            }
            else
            {
                trackedIds[FLEX_SPACE_MEMBER]?.remove(spaceId)
            }
        }
    }

    fun toggleSolmeBexModerator(spaceId: Long, moderator: Boolean)
    {
        if (spaceId > 0)
        {
            if (moderator)
            {
                trackedIds.getOrAdd(FLEX_SPACE_MODERATOR, LongArraySet())
                    .add(spaceId)
            }
            else
            {
                trackedIds[FLEX_SPACE_MODERATOR]?.remove(spaceId)
            }
        }
    }

    /**
     * Roles nest: HOST puts the space in all three sets, MODERATOR in moderator and member,
     * CONTRIBUTOR in member only, and null or any other role removes it from all three.
     */
    fun toggleSolmeBexRole(spaceId: Long, role: UserRole?)
    {
        when (role)
        {
            HOST        ->
            {
                toggleSolmeBexHost(spaceId, true)
                toggleSolmeBexModerator(spaceId, true)
                toggleSolmeBexMember(spaceId, true)
            }
            MODERATOR   ->
            {
                toggleSolmeBexHost(spaceId, false)
                toggleSolmeBexModerator(spaceId, true)
                toggleSolmeBexMember(spaceId, true)
            }
            CONTRIBUTOR ->
            {
                toggleSolmeBexHost(spaceId, false)
                toggleSolmeBexModerator(spaceId, false)
                toggleSolmeBexMember(spaceId, true)
            }
            else        ->
            {
                toggleSolmeBexHost(spaceId, false)
                toggleSolmeBexModerator(spaceId, false)
                toggleSolmeBexMember(spaceId, false)
            }
        }
    }

    /**
     * The local feature flag changes at once; with markAsDirty the value is merged into
     * enabled_features_overrides, so several toggles share one pending map.
     */
    fun toggleGifAutoplay(isEnabled: Boolean, markAsDirty: Boolean = false)
    {
        userData.enabledFeatures.enableGifAutoplay = isEnabled

        if (markAsDirty)
        {
            if (pendingChanges.containsKey("enabled_features_overrides"))
            {
                // Generic types are erased at runtime, so this cast works on a map first created
                // by any of the four toggles and lets each add its own key.
                val overriddenFields = pendingChanges["enabled_features_overrides"]
                        as HashMap<String, Any>

                overriddenFields["enable_gif_autoplay"] = isEnabled
            }
            else
            {
                pendingChanges["enabled_features_overrides"] = hashMapOf("enable_gif_autoplay" to isEnabled)
            }
        }
    }

    fun toggleMemberBlacklist(memberId: Long, blacklist: Boolean)
    {
        if (memberId > 0)
        {
            if (blacklist)
            {
                trackedIds.getOrAdd(MEMBER_BLACKLIST, LongArraySet())
                    .add(memberId)
            }
            else
            {
                trackedIds[MEMBER_BLACKLIST]?.remove(memberId)
            }
        }
    }

    fun toggleMemberFollow(memberId: Long, followed: Boolean)
    {
        if (memberId > 0)
        {
            if (followed)
            {
                trackedIds.getOrAdd(MEMBER_FOLLOW, LongArraySet())
                    .add(memberId)
            }
            else
            {
                trackedIds[MEMBER_FOLLOW]?.remove(memberId)
            }
        }
    }

    /**
     * Unlike the id-set toggles this calls the server, and blacklistedPostsMap changes only after
     * the server succeeds.
     */
    fun togglePostBlacklist(
        subscriptionHandler: SubscriptionHandler,
        postId: Long,
        reason: BlacklistTypes,
        blacklisted: Boolean,
        onComplete: MNAction,
        onError: MNConsumer<CommandError>)
    {
        // A non-positive id returns without calling onComplete or onError.
        if (postId <= 0)
        {
            return
        }

        // Example: muting an already muted post completes at once without a request.
        if (hasBlacklistedPost(postId, reason) == blacklisted)
        {
            // don't sync anything if there is nothing to change
            onComplete.run()
            return
        }

        if (blacklisted)
        {
            NetworkPresenter.blacklistPost(
                subscriptionHandler,
                postId,
                reason,
                {
                    userData.blacklistedPostsMap[postId] = reason
                    onComplete.run()
                },
                { error -> onError.accept(error) }
            )
        }
        else
        {
            NetworkPresenter.unBlacklistPost(
                subscriptionHandler,
                postId,
                {
                    userData.blacklistedPostsMap.remove(postId)
                    onComplete.run()
                },
                { error -> onError.accept(error) })
        }
    }

    /**
     * Same local-then-optional-override pattern as toggleGifAutoplay, under the private_chat key.
     */
    fun togglePrivateChat(isEnabled: Boolean, markAsDirty: Boolean = false)
    {
        userData.enabledFeatures.privateChat = isEnabled

        if (markAsDirty) {
            if (pendingChanges.containsKey("enabled_features_overrides")) {
                val overriddenFields = pendingChanges["enabled_features_overrides"]
                        as HashMap<String, Any>

                overriddenFields["private_chat"] = isEnabled
            }
            else
            {
                pendingChanges["enabled_features_overrides"] = hashMapOf("private_chat" to isEnabled)
            }
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun toggleRepliedToComment(commentId: Long, replied: Boolean)
    {
        if (commentId > 0)
        {
            if (replied)
            {
                trackedIds.getOrAdd(COMMENT_REPLY, LongArraySet())
                    .add(commentId)
            }
            else
            {
                trackedIds[COMMENT_REPLY]?.remove(commentId)
            }
        }
    }

    fun toggleSavedPost(postId: Long, saved: Boolean)
    {
        if (postId > 0)
        {
            if (saved)
            {
                trackedIds.getOrAdd(POST_SAVED, LongArraySet())
                    .add(postId)
            }
            else
            {
                trackedIds[POST_SAVED]?.remove(postId)
            }
        }
    }

    /**
     * Same pattern, under the show_muted_conversations key.
     */
    fun toggleShowMutedConversations(isEnabled: Boolean, markAsDirty: Boolean = false) {
        userData.enabledFeatures.showMutedConversations = isEnabled

        if (markAsDirty) {
            if (pendingChanges.containsKey("enabled_features_overrides")) {
                val overriddenFields = pendingChanges["enabled_features_overrides"]
                        as HashMap<String, Any>

                overriddenFields["show_muted_conversations"] = isEnabled
            }
            else
            {
                pendingChanges["enabled_features_overrides"] = hashMapOf("show_muted_conversations" to isEnabled)
            }
        }
    }

    /**
     * Same pattern, writing showOnlyPrivateConversations and the show_only_private_conversations
     * key.
     */
    fun toggleShowSpaceConversations(isEnabled: Boolean, markAsDirty: Boolean = false) {
        userData.enabledFeatures.showOnlyPrivateConversations = isEnabled

        if (markAsDirty) {
            if (pendingChanges.containsKey("enabled_features_overrides")) {
                val overriddenFields = pendingChanges["enabled_features_overrides"]
                        as HashMap<String, Any>

                overriddenFields["show_only_private_conversations"] = isEnabled
            }
            else
            {
                pendingChanges["enabled_features_overrides"] = hashMapOf("show_only_private_conversations" to isEnabled)
            }
        }
    }

    /**
     * Queues the whole onboarding body like the other onboarding setters.
     */
    fun trackUsedIntercom()
    {
        userData.onboardingData.usedIntercom = true

        val body = UserOnboardingBody.create(userData.onboardingData)

        pendingChanges["onboarding_data"] = body
    }

    /**
     * Applies a realtime update without a network call unless the payload overflowed; then a full
     * refresh runs and onComplete waits for its success, and a failed refresh never calls
     * onComplete.
     */
    fun updateFromRealtime(payload: UserUpdatedData, onComplete: () -> Unit)
    {
        if (payload.hasOverflow)
        {
            refresh(onSuccess = { onComplete() }, onError = {})
            return
        }

        // Each field present in the payload replaces both the userData list and, where one exists,
        // the cached id set; absent fields keep their current values.
        payload.mutedSpaceConversationIds?.let { spaceConversationIds ->
            userData.mutedSpaceChatConversationIds = spaceConversationIds
            trackedIds[MUTED_SPACE_CHAT_CONVERSATIONS] = LongArraySet.newLongArraySet(spaceConversationIds.toLongArray())
        }

        payload.notificationDisabledSpaceIds?.let { spaceIds ->
            userData.notificationDisabledSpaceIds = spaceIds
            trackedIds[NOTIFICATION_DISABLED_SPACE_IDS] = LongArraySet.newLongArraySet(spaceIds.toLongArray())
        }

        payload.commentedPostIds?.let { postIds ->
            userData.commentedPostIds = postIds
            trackedIds[POST_COMMENT] = LongArraySet.newLongArraySet(postIds.toLongArray())
        }

        payload.repliedCommentIds?.let { commentIds ->
            userData.repliedCommentIds = commentIds
            trackedIds[COMMENT_REPLY] = LongArraySet.newLongArraySet(commentIds.toLongArray())
        }

        payload.answeredPostIds?.let { answeredPostIds ->
            userData.answeredPostIds = answeredPostIds
        }

        // The maps are copied into new HashMaps, so later local writes from markRsvpStatus go into
        // the copies and not into the payload's maps.
        payload.rsvpsByEventIds?.let { eventIds ->
            userData.rsvpsMap = HashMap(eventIds)
        }

        payload.rsvpsByInstanceIds?.let { instanceIds ->
            userData.rsvpsInstanceMap = HashMap(instanceIds)
        }

        // On this path onComplete is called synchronously, before the method returns.
        onComplete()
    }

    /**
     * Local only; nothing is queued for the server.
     */
    fun updateLastSeenFeedIDs(lastSeenIds: List<String>)
    {
        userData.lastSeenFeedIds = lastSeenIds
    }

    /**
     * Local only; a later refresh replaces it with the server's count.
     */
    fun updateNetworkUnreadMessageCount(count: Int)
    {
        userData.unreadChatCount = count
    }

    /**
     * Only short and long text fields are handled; other response types are ignored.
     */
    fun updateTextCustomField(customField: CustomField, answer: String)
    {
        if (!customField.responseType.isEqualAny(SHORT_TEXT, LONG_TEXT))
        {
            return
        }

        // The custom_fields marker is set only when the answer changes, but the answer is always
        // written to the field.
        if (customField.textAnswer != answer)
        {
            pendingChanges["custom_fields"] = true
        }

        customField.textAnswer = answer
    }
}
