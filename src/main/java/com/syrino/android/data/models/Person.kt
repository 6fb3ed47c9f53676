/*
 * Holds one member's profile for display: a PersonThinData record plus extras such as flex spaces,
 * events, links, referred and similar members, custom fields and gamification data. Instances come
 * only from the create and empty factories; the MemberData and UserData variants also fill
 * follower counts, introduction and ambassador level. fetchSupplementalData starts one request per
 * requested data kind, and they may finish in any order. Each success handler writes its result
 * onto this Person and then counts down an AtomicInteger shared through an ActionDispatcher, which
 * runs onSuccess once the count reaches zero. Realtime private-chat events change the enabled
 * features held inside the wrapped record.
 */
package com.syrino.android.data.models

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.ui.BadgeFieldLoader
import app.ui.CustomFieldsFetchTask
import app.ui.SimilarMembersFetchTask
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.UserData
import com.syrino.android.extensions.getOrAdd
import com.syrino.android.extensions.getRoleSiloName
import com.syrino.android.extensions.greenRoomData
import com.syrino.android.extensions.hasDisplayField
import com.syrino.android.extensions.setAll
import com.syrino.android.extensions.toFancyString
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.chat.api.events.TogglePrivateChatEvent
import com.syrino.android.features.customfields.constants.CustomFieldVisiblityType
import com.syrino.android.features.flexspaces.data.SolmeBexMicroWithRoleData
import com.syrino.android.features.gamification.data.GamificationSummaryData
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.features.profile.data.StreakData
import com.syrino.android.features.profile.models.CustomFieldsPageableModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger

/**
 * The constructor is private, so callers go through create or empty; most read-only properties
 * below just forward to the wrapped record, and replacing person changes them all.
 */
class Person private constructor(var person: PersonThinData) : Serializable
{
    // Stays 0 unless the MemberData or UserData factory fills it from the record's counts.
    var followers : Int = 0
    var following : Int = 0
    var introduction : String = ""
        private set

    var ambassadorLevel : AmbassadorLevel = AmbassadorLevel.empty()
        private set
    var flexSpacesMap : Map<Long, List<SolmeBexMicroWithRoleData>> = emptyMap()
        private set
    var eventsList : List<Event> = emptyList()
        private set
    // A Compose SnapshotStateList, so observers are notified when its contents change; updates
    // fill this same instance rather than replacing it.
    var personalLinksList = SnapshotStateList<EmbeddedLinkData>()
        private set
    var referredMembersList : List<MemberData> = emptyList()
        private set
    var similarMembersList : List<MemberData> = emptyList()
    // Tags are included only when the viewer is someone else; for example, a current user with id
    // 7 viewing person 7 gets includeTags false.
    var customFields = CustomFieldsPageableModel(
        userId = this.id,
        showUnansweredFields = false,
        visibilityType = CustomFieldVisiblityType.PUBLIC,
        includeTags = (User.current().id != this.id)
    )
        private set

    var gamificationSummary: GamificationSummaryData = GamificationSummaryData()
        private set

    var gamificationStreaks: List<StreakData> = emptyList()
        private set

    var badgeCustomField: ListData<Segment>? = null

    val avatarUrl : String
        get() = person.avatarUrl

    val backgroundImageUrl: String
        get() = person.backgroundImageUrl

    val badge: String
        get() = person.membership.badge

    val firstName : String
        get() = person.firstName

    val fullName : String
        get() = person.getFullName()

    val gamificationMilestoneDay: Int
        get() = person.gamificationMilestoneDay

    val gamificationStreaksTitle: MNString
        get() {
            // The current streak is the first one with a blank end date; an ended streak never
            // counts as current.
            val currentStreak = gamificationStreaks.firstOrNull { it.endedAt.isBlank() }
            // With streakCount 2 the default longest-streak title is used; with 3 or more the
            // current-streak title is used, and that title names the person unless they are the
            // current user.
            return when {
                currentStreak != null && currentStreak.streakCount >= MIN_STREAK_COUNT ->
                    when {
                        person.isCurrentUser() -> MNString.fromStringRes(R.string.online_streaks_stats_current_streak_title_current_user, currentStreak.streakCount)
                        else -> MNString.fromStringRes(R.string.online_streaks_stats_current_streak_title_other_user_with_placeholders, person.firstName, currentStreak.streakCount)
                    }
                else -> MNString.fromStringRes(R.string.online_streaks_stats_longest_streak_title_default)
            }
        }

    val hasDisplayField: Boolean
        get() = person.hasDisplayField()

    val id : Long
        get() = person.id

    // False when no user is signed in, because User.current() is consulted only after
    // hasCurrent().
    val isCurrentUser : Boolean
        get() = when
        {
            User.hasCurrent() -> id == User.current().id
            else -> false
        }

    val isLocationGuessed: Boolean
        get() = person.hasGuessedLocation

    val isLimitedMember : Boolean
        get() = person.isLimitedMember

    // The streak calendar shows when the person made it public or when the person is the viewer.
    val isStreakCalendarEnabled: Boolean
        get() = isStreakCalendarPublicEnabled || isCurrentUser

    val isStreakCalendarPublicEnabled: Boolean
        get() = this.person.enabledFeatures.gamificationStreaksPublicCalendar

    val lastName : String
        get() = person.lastName

    val location : String
        get() = person.location

    val miniBio : String
        get() = person.miniBio

    // A missing membership role is treated as CONTRIBUTOR.
    val networkRole : UserRole
        get() = person.membership.role ?: UserRole.CONTRIBUTOR

    val referredByUser: PersonThinData
        get() = person.referredByUser

    val roleSiloName: MNString
        get() = person.getRoleSiloName()

    // Builds a new SegmentImpl around the raw segment on every read.
    val segment: Segment
        get() = SegmentImpl(person.segment)

    /* Core Overrides and Methods */

    fun handlePrivateChatRealtime(event: ToggleMemberPrivateChatEvent)
    {
        // Only applies the member-level toggle when the event targets this person; events for
        // other users are ignored.
        when
        {
            event.userId == id ->
                person.enabledFeatures.privateChat = event.memberPrivateChatEnabled
        }
    }

    // The network-wide toggle carries no user id and is applied to this person unconditionally.
    fun handlePrivateChatRealtime(event: TogglePrivateChatEvent)
    {
        person.enabledFeatures.privateChat = event.privateChatEnabled
    }

    fun canChatWithCurrentUser() : Boolean
    {
        return User.current().isPrivateChatEnabled(person)
    }

    fun fetchAllSupplementalData(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        // Seven kinds are always requested; gamification kinds are added only when their
        // conditions hold.
        val dataTypes = buildList<SupplementalData> {
            add(SupplementalData.FLEX_SPACES)
            add(SupplementalData.EVENTS)
            add(SupplementalData.PERSONAL_LINKS)
            add(SupplementalData.REFERRED_MEMBERS)
            add(SupplementalData.SIMILAR_MEMBERS)
            add(SupplementalData.BADGES)
            add(SupplementalData.CUSTOM_FIELDS)

            // The summary is skipped for a limited current user; otherwise it is fetched when
            // points are enabled, or when streaks are enabled and this person is the viewer.
            if (!User.current().isLimitedMember()
                && (Network.current().isGamificationPointsEnabled
                    || (Network.current().isStreaksEnabled && isCurrentUser))
            ) {
                add(SupplementalData.GAMIFICATION_SUMMARY)
            }

            if (isStreakCalendarEnabled) {
                add(SupplementalData.GAMIFICATION_STREAKS)
            }
        }

        fetchSupplementalData(handler, onSuccess, onError, *dataTypes.toTypedArray())
    }

    fun fetchSimilarities(handler: SubscriptionHandler,
                          onSuccess: MNConsumer<String>,
                          onError: MNConsumer<CommandError>)
    {
        NetworkPresenter.fetchMemberSimilarities(handler,
                                                 id,
                                                 onSuccess,
                                                 onError)
    }

    // Each distinct type adds one to the pending count, and its success path must count down
    // exactly once. A failed request reports through onError without counting down, so onSuccess
    // runs only once every request that reports back through the counter has done so.
    fun fetchSupplementalData(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
        vararg dataTypes: SupplementalData
    )
    {
        // Duplicates are dropped so the counter matches the requests actually sent; passing EVENTS
        // twice starts one request and sets the count to 1, not 2.
        val distinctDataTypes = dataTypes.distinct()
        val counter = AtomicInteger(distinctDataTypes.size)
        val callback = ActionDispatcher(counter, onSuccess)

        // With nothing to fetch, onSuccess runs immediately, since no callback would ever bring
        // the count to zero.
        if (distinctDataTypes.isEmpty())
        {
            Timber.w("Supplemental fetch requested, but without any data types.")
            MNCallback.safeInvoke(onSuccess)
            return
        }

        Timber.d("Executing ${distinctDataTypes.size} supplemental data requests...")

        // Requests go out back to back without waiting, so their results may come back in any
        // order.
        distinctDataTypes.forEach {
            when (it)
            {
                SupplementalData.FLEX_SPACES ->
                {
                    Timber.d("Fetching Member FlexSpaces for $id...")
                    NetworkPresenter.getMemberFlexSpaces(handler,
                                                         id,
                                                         MNConsumer<ListData<SolmeBexMicroWithRoleData>> { result -> applyFlexSpaces(this, callback, result) },
                                                         onError)
                }

                SupplementalData.EVENTS ->
                {
                    // Only the log message differs here; the same request is made for the viewer
                    // and for other members.
                    when (isCurrentUser)
                    {
                        true -> Timber.d("Fetching Current User Upcoming Events...")
                        else -> Timber.d("Fetching Member Upcoming Events for $id...")
                    }

                    // Fetches the first EVENTS_PER_PAGE upcoming event instances for this member
                    // in the current network.
                    NetworkPresenter.getMemberEventInstances(handler,
                                                             Network.current().id,
                                                             id,
                                                             null,
                                                             EVENTS_PER_PAGE,
                                                             MNConsumer<ListData<EventInstanceData>> { result -> applyUpcomingEvents(this, callback, result) },
                                                             onError)
                }

                SupplementalData.PERSONAL_LINKS ->
                {
                    val personalLinksCallback = MNConsumer<ListData<EmbeddedLinkData>> { result -> applyPersonalLinks(this, callback, result) }
                    // For the viewer, the request goes through User.current() rather than directly
                    // to NetworkPresenter; both paths end in applyPersonalLinks.
                    when (isCurrentUser)
                    {
                        true -> User.current().fetchPersonalLinks(handler, personalLinksCallback, onError)
                        else ->
                        {
                            Timber.d("Fetching Member Personal Links for $id...")
                            NetworkPresenter.getMemberPersonalLinks(handler, id, personalLinksCallback, onError)
                        }
                    }
                }

                SupplementalData.REFERRED_MEMBERS ->
                {
                    val referredMembersCallback = MNConsumer<ListData<MemberData>> { result -> applyReferredMembers(this, callback, result) }
                    // As with links, the viewer's referred members come through User.current();
                    // others use the current network id, and both request page FIRST_PAGE with
                    // REFERRED_MEMBERS_PER_PAGE items.
                    when (isCurrentUser)
                    {
                        true -> User.current().fetchReferredMembers(handler, FIRST_PAGE, REFERRED_MEMBERS_PER_PAGE, referredMembersCallback, onError)
                        else ->
                        {
                            Timber.d("Fetching Member Referred Members for $id...")
                            NetworkPresenter.getReferredMembers(handler, id, Network.current().id, FIRST_PAGE, REFERRED_MEMBERS_PER_PAGE, referredMembersCallback, onError)
                        }
                    }
                }

                SupplementalData.SIMILAR_MEMBERS ->
                {
                    // Similar members never fail the whole fetch; both outcomes just count down
                    val onSimilarMembersError = MNConsumer<CommandError> { callback.run() }
                    val onSimilarMembersLoaded = MNAction { callback.run() }
                    // Runs in the application-wide coroutine scope, so the task is not bound to
                    // handler and is not cancelled with it.
                    MBApplication.scope.launch {
                        SimilarMembersFetchTask(this@Person, onSimilarMembersLoaded, onSimilarMembersError).fetchMembers()
                    }
                }

                SupplementalData.BADGES ->
                {
                    // Badges load only when the MEMBER_BADGES flag is on and the network has a
                    // positive badge field id.
                    if (Network.current().isFeatureFlagEnabled(FeatureFlag.MEMBER_BADGES) &&
                        Network.current().badgeCustomFieldId > 0L)
                    {
                        MBApplication.scope.launch {
                            val badgeLoader = BadgeFieldLoader(this@Person,
                                                               callback,
                                                               onError)
                            badgeLoader.load()
                        }
                    }
                    else
                    {
                        // When badges are not loaded, the count still goes down, so the total can
                        // reach zero.
                        callback.run()
                    }
                }

                SupplementalData.CUSTOM_FIELDS ->
                {
                    // The task is given this Person, callback and onError, and runs in the
                    // application scope like the other coroutine tasks.
                    MBApplication.scope.launch {
                        val customFieldsFetchTask = CustomFieldsFetchTask(this@Person, callback, onError)
                        customFieldsFetchTask.fetch()
                    }
                }

                SupplementalData.GAMIFICATION_SUMMARY ->
                {
                    // The viewer and other members use different endpoints, but both results are
                    // stored in gamificationSummary.
                    when (isCurrentUser)
                    {
                        true -> NetworkPresenter.getCurrentUserGamificationSummary(
                            handler,
                            MNConsumer<GamificationSummaryData> { result -> applyGamificationSummary(this, callback, result) },
                            onError)

                        else -> NetworkPresenter.getSpecificUserGamificationSummary(
                            handler,
                            id,
                            MNConsumer<GamificationSummaryData> { result -> applyGamificationSummaryFetched(this, callback, result) },
                            onError)
                    }
                }

                SupplementalData.GAMIFICATION_STREAKS ->
                {
                    // The result replaces gamificationStreaks, which gamificationStreaksTitle
                    // reads.
                    NetworkPresenter.getGamificationStreaks(handler,
                                                            id,
                                                            MNConsumer<ListData<StreakData>> { result -> applyGamificationStreaks(this, callback, result) },
                                                            onError)
                }
            }
        }
    }


    fun toPersonThin() : PersonThinData
    {
        return person.copy()
    }

    override fun toString(): String
    {
        return String.toFancyString(linkedMapOf("ID" to id, "Name" to fullName))
    }

    // Replaces the wrapped record, custom fields and introduction with the current user's values;
    // the links are written into the existing list instance through setAll.
    fun updateFromCurrentUser()
    {
        User.current().also {
            person = it.toPersonThin()
            customFields = it.getCustomFields()
            // The introduction is stored with HTML stripped, as in the MemberData and UserData
            // factories.
            introduction = HtmlUtil.stripHtml(it.getIntroductionText())

            personalLinksList.setAll(it.getPersonalLinks())
        }
    }

    /* Types and Callbacks */

    enum class SupplementalData
    {
        // The order here has no effect on fetching; each value maps to one branch in
        // fetchSupplementalData.
        FLEX_SPACES,
        EVENTS,
        PERSONAL_LINKS,
        REFERRED_MEMBERS,
        SIMILAR_MEMBERS,
        BADGES,
        CUSTOM_FIELDS,
        GAMIFICATION_SUMMARY,
        GAMIFICATION_STREAKS,
    }

    // Runs the final success action once every pending supplemental request has reported back
    private class ActionDispatcher(
        private val counter: AtomicInteger,
        private val onSupplementalDataLoadSuccess: MNAction
    ) : MNAction
    {
        override fun runThrows()
        {
            // decrementAndGet is atomic, so completions arriving from network callbacks and
            // coroutines at the same time are each counted; with a count of 3, the third call sees
            // 0 and runs the action.
            val countRemaining = counter.decrementAndGet()

            if (countRemaining <= 0)
            {
                MNCallback.safeInvoke(onSupplementalDataLoadSuccess)
            }
        }
    }

    companion object
    {
        const val EVENTS_PER_PAGE = 4
        const val REFERRED_MEMBERS_PER_PAGE = 51
        private const val CUSTOM_FIELDS_PER_PAGE = 25
        private const val SIMILAR_MEMBERS_PER_PAGE = 13
        private const val FIRST_PAGE = 1
        // The minimum length a running streak needs before it is titled as the current streak.
        private const val MIN_STREAK_COUNT = 3

        /* Builders and Factories */

        @JvmStatic
        fun create(person: PersonThinData) : Person
        {
            return Person(person)
        }

        // MemberData is passed straight to the private constructor, then its counts and
        // introduction are copied onto the new Person.
        @JvmStatic
        fun create(person: MemberData) : Person
        {
            val member = Person(person)
            member.followers = person.followersCount
            member.following = person.followingCount
            member.introduction = HtmlUtil.stripHtml(person.introduction.text)
            val levelId = person.ambassadorLevelId
            // The level starts empty and is replaced only if the AMBASSADOR flag is on, the id is
            // positive and a network level has that id; for example, id 0 or an id with no match
            // leaves it empty.
            member.ambassadorLevel = AmbassadorLevel.empty()
            if (Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR) && levelId > 0)
            {
                val level = Network.current().ambassadorLevels.firstOrNull { it.id == levelId }
                level?.let { member.ambassadorLevel = AmbassadorLevel(it) }
            }
            return member
        }

        // Fills the same fields as the MemberData factory, by the same steps, from a UserData
        // record.
        @JvmStatic
        fun create(person: UserData) : Person
        {
            val member = Person(person)
            member.followers = person.followersCount
            member.following = person.followingCount
            member.introduction = HtmlUtil.stripHtml(person.introduction.text)
            val levelId = person.ambassadorLevelId
            member.ambassadorLevel = AmbassadorLevel.empty()
            if (Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR) && levelId > 0)
            {
                val level = Network.current().ambassadorLevels.firstOrNull { it.id == levelId }
                level?.let { member.ambassadorLevel = AmbassadorLevel(it) }
            }
            return member
        }

        @JvmStatic
        fun empty() : Person
        {
            // Wraps a default PersonThinData, so every forwarded property reads that record's
            // defaults.
            return Person(PersonThinData())
        }

        /* Static Callbacks */

        private fun applyFlexSpaces(
            person: Person,
            callback: MNAction,
            data: ListData<SolmeBexMicroWithRoleData>
        ) {
            Timber.d("Successfully fetched FlexSpaces...")

            // Spaces are grouped by collectionId, and the LinkedHashMap keeps groups in first-seen
            // order; items A(c1), B(c2), C(c1) give {c1: [A, C], c2: [B]}.
            val flexSpacesMap = LinkedHashMap<Long, MutableList<SolmeBexMicroWithRoleData>>()
            // When the network has no green room data, the id is null and no space is filtered
            // out.
            val greenRoomId = Network.current().greenRoomData?.id

            data.items.forEach {
                if (greenRoomId != null && it.id == greenRoomId)
                {
                    // skip green room from flex spaces list
                    return@forEach
                }

                flexSpacesMap.getOrAdd(it.collectionId, mutableListOf()).add(it)
            }

            // The finished map replaces the old one in a single assignment before the count goes
            // down.
            person.flexSpacesMap = flexSpacesMap
            callback.run()
        }

        private fun applyGamificationStreaks(
            person: Person,
            callback: MNAction,
            fetchedData: ListData<StreakData>
        ) {
            Timber.d("Successfully fetched gamification streaks...")
            // The fetched streaks replace any earlier list.
            person.gamificationStreaks = fetchedData.items
            callback.run()
        }

        private fun applyGamificationSummary(
            person: Person,
            callback: MNAction,
            fetchedData: GamificationSummaryData
        ) {
            Timber.d("Successfully fetched gamification summary...")
            person.gamificationSummary = fetchedData
            MNCallback.safeInvoke(callback)
        }

        private fun applyPersonalLinks(
            person: Person,
            callback: MNAction,
            data: ListData<EmbeddedLinkData>
        ) {
            Timber.d("Successfully fetched personal links...")
            // Fills the existing SnapshotStateList so its observers see the new links.
            person.personalLinksList.setAll(data.items)
            MNCallback.safeInvoke(callback)
        }

        // Handles another member's summary and stores it in the same field as the viewer's.
        private fun applyGamificationSummaryFetched(
            person: Person,
            callback: MNAction,
            fetchedData: GamificationSummaryData
        ) {
            Timber.d("Successfully fetched gamification summary...")
            person.gamificationSummary = fetchedData
            MNCallback.safeInvoke(callback)
        }

        private fun applyUpcomingEvents(
            person: Person,
            callback: MNAction,
            data: ListData<EventInstanceData>
        ) {
            Timber.d("Successfully fetched upcoming events...")
            // Each event instance is turned into an EventData and wrapped as an Event, in the
            // order received.
            person.eventsList = data.items.map { Event(EventData.createFromInstance(it)) }
            MNCallback.safeInvoke(callback)
        }

        private fun applyReferredMembers(
            person: Person,
            callback: MNAction,
            data: ListData<MemberData>
        ) {
            Timber.d("Successfully fetched referred members...")
            // Holds one page of referred members, at most REFERRED_MEMBERS_PER_PAGE as requested.
            person.referredMembersList = data.items
            MNCallback.safeInvoke(callback)
        }
    }
}
