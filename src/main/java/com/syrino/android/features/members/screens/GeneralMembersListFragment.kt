package com.syrino.android.features.members.screens

import android.os.Bundle
import app.audio2.ActionDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.MemberList
import com.syrino.android.data.models.User
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.ui.adapters.MemberListItemAdapter
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment
import com.syrino.android.utils.sendNavigationCommand
import members.FragmentArgumentGetter
import java.io.Serializable

/**
 * A titled, paged list of members: whom a person follows or is followed by or referred, the
 * members of a space or bundle (optionally filtered), a course's instructors, or a list fetched
 * beforehand. The companion factories set the arguments each kind reads.
 */
class GeneralMembersListFragment : LegacyBaseTabbedChildListFragment<MemberData>() {
    /** Which list is shown; picks the request in fetch. */
    enum class ListType {
        FOLLOWING,
        FOLLOWED,
        REFERRED,
        SPACE_MEMBERS,
        BUNDLE_MEMBERS,
        COURSE_INSTRUCTORS,
        PRE_FETCHED,
    }

    /** The person whose associations are listed (FOLLOWING, FOLLOWED, REFERRED). */
    val id: Long? by lazy { FragmentArgumentGetter(this, 0).invoke() as Long? }

    /** The space (or bundle) whose members are listed; null for person lists. */
    val spaceId: Long? by lazy { FragmentArgumentGetter(this, 1).invoke() as Long? }

    /** The course overview post whose instructors are listed. */
    val postId: Long? by lazy { FragmentArgumentGetter(this, 2).invoke() as Long? }

    val memberFilter: MemberQueryOptions? by lazy { FragmentArgumentGetter(this, 3).invoke() as MemberQueryOptions? }

    private val listType: ListType by lazy { getArgumentSafe(TYPE, ListType.PRE_FETCHED) }

    private val title: String by lazy { getArgumentSafe(TITLE, "") }

    private val showFollowButtons: Boolean by lazy { getArgumentSafe(SHOW_FOLLOW, false) }

    private val titleModel = TitleModel()
    private val titleComponent = TitleComponent(titleModel)

    /** One-based page of the next request. */
    private var page = 1
    private var hasMore = true

    override fun onSetupComponents() {
        titleModel.configureFor(this)
            .setTitle(title)
            .setPrimaryLeftAsBackOrDismiss(this)
        titleComponent.attachToFragment(this)
        super.onSetupComponents()
    }

    override fun show() {
        FragmentNavigator.showFragment(this)
    }

    /** Opened from a popup screen (a profile's follow counts), the list goes over it in the same full screen dialog. */
    private val overPopup by lazy { FullScreenContainerDialog.isShowing() }

    override fun isPopupNavigation() = overPopup

    override fun shouldApplyTopInset() = true

    override fun canFetchMore(): Boolean = hasMore

    override fun needsRefresh(): Boolean = false

    override fun resetPagination() {
        page = 1
        hasMore = true
    }

    override fun createListItem(): BaseComponent<*, *> = MemberListItemAdapter.Component(MemberListItemAdapter.Model())

    override fun populateListItem(component: BaseComponent<*, *>, data: MemberData) {
        val listItem = (component as MemberListItemAdapter.Component).model as MemberListItemAdapter.Model
        val isSelf = User.current().isSelf(data)
        listItem.setMember(
            viewContext,
            data,
            Network.current(),
            onClick = { sendNavigationCommand(NavigateToProfile(data.id)) },
            // The more-options menu is for other members; it is left off the own row and off the
            // plain follow lists unless they asked for it.
            onMoreClick = if (!isSelf && (showFollowButtons || spaceId != null)) ({ ActionDispatcher(data, this, 5).invoke(); Unit }) else null
        )
    }

    override fun fetch(onSuccess: MNConsumer<List<MemberData>>, onError: MNConsumer<CommandError>) {
        val requested = page
        val pageLoaded = MNConsumer<ListData<MemberData>> { data ->
            page = requested + 1
            hasMore = data.hasMoreItems()
            onSuccess.accept(ArrayList(data.items))
        }
        when (listType) {
            ListType.FOLLOWING -> NetworkPresenter.getFollowingMembers(this, id ?: User.current().id, requested, PER_PAGE, pageLoaded, onError)
            ListType.FOLLOWED -> NetworkPresenter.getFollowedMembers(this, id ?: User.current().id, requested, PER_PAGE, pageLoaded, onError)
            ListType.REFERRED -> NetworkPresenter.getReferredMembers(this, userId = id ?: User.current().id, page = requested, perPage = PER_PAGE, onSuccess = pageLoaded, onError = onError)
            ListType.SPACE_MEMBERS -> NetworkPresenter.getSpaceAllMembers(this, spaceId ?: Network.current().id, requested, PER_PAGE, memberFilter, null, null, pageLoaded, onError)
            ListType.BUNDLE_MEMBERS -> NetworkPresenter.getBundlesMembers(this, spaceId ?: Network.current().id, requested, PER_PAGE, memberFilter ?: MemberQueryOptions.create(null), pageLoaded, onError)
            ListType.COURSE_INSTRUCTORS -> NetworkPresenter.getInstructors(this, postId ?: -1L, requested, PER_PAGE, pageLoaded, onError)
            ListType.PRE_FETCHED -> {
                // The whole list came with the arguments: one page, then nothing more.
                hasMore = false
                onSuccess.accept(getArgumentSafe(MEMBERS, MemberList()).members)
            }
        }
    }

    companion object {
        private const val PER_PAGE = 25
        private const val TYPE = "type"
        private const val TITLE = "title"
        private const val SHOW_FOLLOW = "show_follow"
        private const val MEMBERS = "members"

        private fun create(type: ListType, title: String, vararg values: Pair<String, Serializable?>): GeneralMembersListFragment =
            GeneralMembersListFragment().apply {
                arguments = (arguments ?: Bundle()).apply {
                    putSerializable(TYPE, type)
                    putString(TITLE, title)
                    values.forEach { (key, value) -> putSerializable(key, value) }
                }
            }

        @JvmStatic
        @JvmOverloads
        fun forAssociation(personId: Long, title: String, type: ListType, showFollowButtons: Boolean = false) =
            create(type, title, "id" to personId, SHOW_FOLLOW to showFollowButtons)

        @JvmStatic
        fun forSpaceMembersFiltered(title: String, spaceId: Long, filter: MemberQueryOptions) =
            create(ListType.SPACE_MEMBERS, title, "space_id" to spaceId, "member_filter" to filter)

        @JvmStatic
        fun forBundleMembersFiltered(title: String, spaceId: Long, filter: MemberQueryOptions) =
            create(ListType.BUNDLE_MEMBERS, title, "space_id" to spaceId, "member_filter" to filter)

        @JvmStatic
        fun forCourseInstructors(title: String, spaceId: Long, overviewId: Long) =
            create(ListType.COURSE_INSTRUCTORS, title, "space_id" to spaceId, "post_id" to overviewId)

        @JvmStatic
        fun fromPreFetchedList(members: MemberList, title: String) =
            create(ListType.PRE_FETCHED, title, MEMBERS to members)
    }
}
