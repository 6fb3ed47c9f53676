package app.lanritor.flows

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ContentType
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment

/**
 * Finishes MainContainerFragment.launchSpace once the space is found or fetched: the current
 * network goes to its feature tab, any other space opens its page on the feature asked for.
 */
class SpaceFetchCallback(
    private val onSuccess: () -> Unit,
    private val onError: (CommandError) -> Unit,
    private val fragment: MainContainerFragment,
    private val feature: OwnableSpaceFeature?,
    private val contentType: ContentType?,
    private val userId: String?,
    private val memberListType: SpaceMembersFragment.MemberListType?,
    private val messageId: Long?,
    private val commentId: Long?,
    private val skipOnBack: Boolean
) : MNConsumer<Space> {
    override fun acceptThrows(value: Space) {
        if (value.id == Network.current().id) {
            MainContainerFragment.navigateToFeatureWithDefaults(fragment, feature, contentType, userId, memberListType, onSuccess)
            return
        }

        // The feed opens pre-filtered by the content type, as it does for the current network.
        if (contentType != null && value is OwnableSpace) {
            MainContainerFragment.resetSpaceFeedFilter(value, contentType)
        }

        fragment.showFragment(
            SolmeBexFragment.createForSpace(
                spaceId = value.id,
                selectedFeature = feature,
                memberListType = memberListType,
                spacePageCommentId = commentId
            ),
            skipOnBack
        )
        onSuccess()
    }
}
