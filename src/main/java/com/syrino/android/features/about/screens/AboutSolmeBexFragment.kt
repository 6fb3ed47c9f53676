/*
 * Builds the popup about screen for a SolmeBex space passed in through the arguments. create
 * writes the space and two flags under fixed keys, and the space property reads the "space" key
 * back lazily on first use. onSetupComponents adds the header first. Users who are not hosts see
 * nothing more unless the space is joinable, access gated, or they are a member. After that come
 * the instructors card, description, table of contents and the optional manage and welcome-post
 * cards. The flow then ends in one of two ways: a branch for access-gated non-members that returns
 * early, or an optional join button followed by the bottom spacer.
 */
package com.syrino.android.features.about.screens

import android.os.Bundle

import about.callbacks.AboutSolmeBexCallback

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.models.User
import com.syrino.android.data.models.query.MemberQueryFilterId
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.fragments.BaseAboutFragment

import textmodels.styledTextModel

import java.io.Serializable

class AboutSolmeBexFragment : BaseAboutFragment() {
    companion object {
        @JvmStatic
        fun create(
            solmeBex: SolmeBex,
            showLiteVersion: Boolean = false,
            scrolledToBottom: Boolean = false,
        ): AboutSolmeBexFragment {
            val fragment = AboutSolmeBexFragment()
            val arguments = fragment.arguments ?: Bundle()
            val values = linkedMapOf<String, Any?>(
                "space" to solmeBex,
                "lite" to showLiteVersion,
                "scrolled_to_bottom" to scrolledToBottom,
            )
            for ((key, value) in values) {
                // Each entry is stored with putSerializable under its key, including the SolmeBex
                // itself.
                arguments.putSerializable(key, value as Serializable?)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * requireArguments throws if the fragment has no arguments. The cast relies on the "space"
     * entry that create wrote.
     */
    override val space: SolmeBex by lazy {
        requireArguments().getSerializable("space") as SolmeBex
    }

    override fun isPopupNavigation(): Boolean = true

    override fun onSetupComponents() {
        super.onSetupComponents()

        setupHeader(BadgeModel.createStatusBadge(space))

        // A host always passes this check, whatever the space's flags are.
        if (!User.current().isHost
            && !space.isJoinable
            && !space.isAccessGated
            && !space.isMember
        ) {
            return
        }

        val filter = MemberQueryFilterId.INSTRUCTORS
        val options = MemberQueryOptions.create(filter)
        val text = space.attributionDisplayName
        val textAction = {
            navigate().toMembers(options, text)
        }

        // The count is memberCount even though the list filter is INSTRUCTORS. The header click
        // opens the filtered members with no title, and the text click passes the attribution name
        // as the title.
        addPresenceMembersCard(
            title = text,
            count = space.memberCount,
            startCollapsed = false,
            onHeaderClicked = { navigate().toMembers(options) },
            onTextClicked = textAction,
        )

        addDescriptionCard(space.name, space)
        addTableOfContentsCard(space)

        // Only members get the manage card, whatever the network position.
        if (space.isMember) {
            addManageCard()
        }

        if (!isOutsideOfCurrentNetwork()) {
            // Welcome posts need the screen to be inside the current network and the user to be a
            // member or the space to be explorable.
            if (space.isMember || space.isExplorable) {
                addWelcomePostsCard()
            }
        }

        // The carousel's action navigates to the feed, unlike the empty action on the network
        // screen.
        if (space.isAccessGated && !space.isMember && !isLiteVersion) {
            addBottomBundleCarouselCard(
                R.string.bundles_carousel_title,
                callback = { navigate().toBundles() },
                action = { navigate().toFeed() },
            )

            // Inside this branch !isMember and isAccessGated are already true, so only isJoinable
            // decides whether the request-access text appears.
            if (!space.isMember && space.isJoinable && space.isAccessGated) {
                val model = styledTextModel(R.style.Text_Small)
                model.color = MNColor.textPrimaryColor
                model.text = MNString.fromStringRes(R.string.group_request_access_description, space.name)
                // Tapping the text opens the request-access flow for this space, and the
                // description text names the space.
                model.setOnClickHandler { navigate().toRequestAccess(space) }

                val component = TextComponent(model)
                    .withHorizontalMarginsRes(R.dimen.request_access_margin)
                    .withVerticalMarginRes(R.dimen.request_access_margin)

                addBodyComponent(component)
            }

            // Returning here skips the join button and the bottom spacer.
            return
        }

        // A joinable space the member is not in gets the join button (AboutSolmeBexCallback's join kind).
        if (!space.isMember && space.isJoinable) {
            // This is reached even for an access-gated non-member when isLiteVersion is true, so a
            // joinable gated space can show the join button in the lite version.
            val join = LegacyButtonComponent.create(R.string.join, LegacyButtonStyle.PRIMARY)
            join.model.setOnClickHandler(AboutSolmeBexCallback(this, 2))
            addBodyComponent(join)
        }

        // The spacer is reached only by flows that did not return earlier.
        addBottomSpacer()
    }
}
