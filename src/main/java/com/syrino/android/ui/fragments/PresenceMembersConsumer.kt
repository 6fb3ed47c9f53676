/*
 * Receives the member list fetched for a presence card built by addPresenceMembersCard, which
 * creates that card hidden. An empty list keeps the card hidden. Otherwise this fills the avatar
 * bar, wires its listeners, shows the card and renders the bar.
 */
package com.syrino.android.ui.fragments

import android.view.View
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.LegacyNav
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.content.shared.LegacyPresenceBarComponent
import com.syrino.android.ui.components.ContainerComponent
import java.io.Serializable

/**
 * Fills the presence bar with the fetched members and hides the card when none are returned.
 */
class PresenceMembersConsumer(private val fragment: BaseInfoFragment<*>,
                                      private val presenceBar: LegacyPresenceBarComponent,
                                      private val disableMore: Boolean,
                                      private val totalMembers: Int,
                                      private val container: ContainerComponent,
                                      private val onMoreButtonClicked: MNAction) : MNConsumer<List<MemberData>>, Serializable {
    override fun acceptThrows(members: List<MemberData>) {
        // With no members the bar is never configured and the card stays gone.
        if (members.isNotEmpty().not()) {
            container.model.gone()
            return
        }

        // The more icon appears only when more is allowed and totalMembers exceeds MAX_PAGE_COUNT:
        // 12 shows it, 10 does not. The more listener also rechecks disableMore.
        presenceBar.setStyle(0)
                .setMoreClickListener(MNConsumer<View> { if (!disableMore) MNCallback.safeInvoke(onMoreButtonClicked) })
                .setItemClickListener(MNConsumer<MemberData> { member -> LegacyNav.goToUserProfile(fragment, member) })
                .model
                .syncFromMembersList(members)
                .setMoreIconChevron()
                .setShowMoreIcon(disableMore.not() && totalMembers > BaseInfoFragment.MAX_PAGE_COUNT)
                .markDirty()

        // The card is made visible before the bar renders its avatars.
        container.model.show()
        presenceBar.renderAndPopulate()
    }
}
