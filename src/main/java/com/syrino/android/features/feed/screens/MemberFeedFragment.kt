package com.syrino.android.features.feed.screens

import android.os.Bundle
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.MemberFeedQuery

/**
 * Feed of one member's posts; without a member it shows the current user's.
 */
class MemberFeedFragment : BaseFeedFragment()
{
    lateinit var person: Person

    override val hostContext = FeedContext.NONE
    override val primarySpaceContext: OwnableSpace get() = Network.current()

    val emptySpaceAlignment: Int @JvmName("getEmptySpaceAlignmentValue") get() = getEmptySpaceAlignment()

    override fun onParseArguments()
    {
        person = getArgumentSafe("person", User.current().toPerson())
    }

    override fun onCreateFeedQuery(): FeedQuery = MemberFeedQuery.create(person.id)

    // A member's posts open over the profile they were reached from, in its full screen dialog.
    override fun isPopupNavigation(): Boolean = true

    override fun onRefreshTitleComponent()
    {
        titleComponent.model.setTitle(person.fullName) { handleOnBackPressed() }
    }

    companion object
    {
        @JvmStatic
        fun create(person: Person): MemberFeedFragment
        {
            val fragment = MemberFeedFragment()
            val arguments = fragment.arguments ?: Bundle()
            arguments.putSerializable("person", person)
            fragment.arguments = arguments
            return fragment
        }

        @JvmStatic
        fun create(): MemberFeedFragment = create(User.current().toPerson())
    }
}
