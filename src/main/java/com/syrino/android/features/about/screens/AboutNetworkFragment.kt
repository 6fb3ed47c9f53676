/*
 * Builds the popup about screen for the network space by adding cards to BaseAboutFragment in a
 * fixed order. create puts two boolean flags into the arguments, but the space itself is built in
 * place rather than read from them. onSetupComponents always adds the header. It stops there
 * unless the space is joinable, access gated, or the user is a member. Otherwise the current
 * user's membership and whether the screen is outside the current network decide which of the
 * host, description, manage, ambassador, welcome-post and bundle cards appear before the closing
 * spacer.
 */
package com.syrino.android.features.about.screens

import android.os.Bundle

import com.syrino.android.R
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.MemberList
import com.syrino.android.data.models.User
import com.syrino.android.data.models.query.MemberQueryFilterId
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.invite.components.AmbassadorCardComponent
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.fragments.BaseAboutFragment

import java.io.Serializable

class AboutNetworkFragment : BaseAboutFragment() {
    companion object {
        @JvmStatic
        fun create(
            showLiteVersion: Boolean,
            scrolledToBottom: Boolean,
        ): AboutNetworkFragment {
            val fragment = AboutNetworkFragment()
            // Any existing arguments bundle is reused, and a new one is created only when there is
            // none.
            val arguments = fragment.arguments ?: Bundle()
            // linkedMapOf keeps the insertion order, and the boxed Booleans pass the Serializable
            // cast.
            val values = linkedMapOf<String, Any?>(
                "lite" to showLiteVersion,
                "scrolled_to_bottom" to scrolledToBottom,
            )
            for ((key, value) in values) {
                arguments.putSerializable(key, value as Serializable?)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * The space is created once, when the fragment is constructed, from
     * Network.intermediate(true).
     */
    override val space: Network = Network.intermediate(true)

    override fun isPopupNavigation(): Boolean = true

    override fun onSetupComponents() {
        super.onSetupComponents()
        
        setupHeader(BadgeModel.createStatusBadge(space))

        if (!space.isJoinable
            && !space.isAccessGated
            && !space.isMember
        ) {
            // This early return also skips the bottom spacer, so the screen ends with the header.
            return
        }

        val hasMemberList = space.features.any { it is MemberList<*> }
        // This is true only for a limited member when the space is not explorable, and it hides
        // the host card.
        val hasNoManageAccess = User.current().isLimitedMember() && !space.isExplorable

        if (!isOutsideOfCurrentNetwork()) {
            if (hasMemberList && !hasNoManageAccess) {
                val filter = MemberQueryFilterId.HOSTS_MODERATORS
                val options = MemberQueryOptions.create(filter)
                val text = space.attributionDisplayName
                val textAction = {
                    navigate().toMembers(options, text)
                }

                // Tapping the header opens the host list. Tapping the text opens the member list
                // filtered to hosts and moderators, titled with the attribution name.
                addPresenceMembersCard(
                    title = text,
                    count = space.hostCount,
                    startCollapsed = false,
                    onHeaderClicked = { navigate().toHosts() },
                    onTextClicked = textAction,
                )
            }
        }

        addDescriptionCard(space.name, space)

        if (!isOutsideOfCurrentNetwork()) {
            addManageCard()
        }

        // All four conditions must hold: inside the current network, network membership, invite
        // permission and the AMBASSADOR flag.
        if (!isOutsideOfCurrentNetwork() &&
            User.current().hasNetworkMembership &&
            space.canInvite() &&
            space.isFeatureFlagEnabled(FeatureFlag.AMBASSADOR)) {
            addBodyComponent(AmbassadorCardComponent())
        }

        if (!isOutsideOfCurrentNetwork()) {
            if (User.current().hasNetworkMembership) {
                addWelcomePostsCard()
            }
        }

        // This check ignores the network position, so anyone without network membership gets the
        // carousel, and its action does nothing.
        if (!User.current().hasNetworkMembership) {
            addBottomBundleCarouselCard(
                R.string.bundles_carousel_title,
                callback = { navigate().toBundles() },
                action = {}
            )
        }

        // The spacer is added last so that it closes the body.
        addBottomSpacer()
    }
}
