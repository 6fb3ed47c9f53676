package com.syrino.android.features.feed.screens

import android.os.Bundle
import app.ui.widgets.TextModelFactory
import com.syrino.android.R
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.MemberFeedQuery
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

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

    /** Shown when the member has no posts: the own feed says so of the user, another's names the member. */
    override fun onCreateEmptyFeedComponent(): BaseComponent<*, *> =
        TextComponent(TextModelFactory.fromStyle(R.style.P2).apply {
            color = MNColor.textPrimaryColor
            horizontalAnchor = HorizontalAlignment.CENTER
            text = if (person.isCurrentUser) MNString.fromStringRes(R.string.no_content_self)
                else MNString.fromStringRes(R.string.no_content_other, person.firstName)
        })

    // The list toggles its empty message only when redrawn, so it is redrawn after each page, once the feed knows whether more follow.
    override fun onSetupFeedComponent()
    {
        super.onSetupFeedComponent()
        feedModel.nextPageLoadStrategy.setOnPageLoadListener { feedComponent.refreshEmptyState() }
    }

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
