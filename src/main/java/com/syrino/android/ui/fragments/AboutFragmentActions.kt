/*
 * Handles the click events of a BaseAboutFragment, with one consumer class whose constructor index
 * picks the branch that runs. The clicked object arrives as o and is cast to the type that branch
 * expects, so each index must be wired to a matching source or the cast throws ClassCastException.
 * Every branch reads fragment.space for what it needs.
 */
package com.syrino.android.ui.fragments

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.data.json.UserData
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.presenters.utils.LegacyExternalServiceHelper
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.utils.sendNavigationCommand
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable

/**
 * Click handlers of [BaseAboutFragment], selected by [index].
 */
class AboutFragmentActions(private val fragment: BaseAboutFragment, private val index: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(o: Any?) {
        val fragment = fragment

        when (index) {
            // The video source comes from fragment.space.headerVideo, not from the clicked header
            // component.
            IDX_INFO_VIDEO_LINK_CLICKED -> {
                val component = o as DynamicTitleHeaderComponent
                Timber.d("Video Link Clicked: %s", fragment.space.headerVideo.url)
                VideoManager.launch(fragment, VideoSource.createFromHeader(fragment.space.headerVideo))
            }

            IDX_INFO_MEMBER_COUNT_CLICKED -> {
                val member = o as UserData
                fragment.space.memberCount

                // Runs in the fragment's lifecycleScope, so the navigation coroutine is cancelled
                // if the fragment's lifecycle is destroyed first.
                fragment.lifecycleScope.launch {
                    sendNavigationCommand(
                        NavigateToSpace(
                            spaceId = fragment.space.id,
                            onSuccess = {},
                            onError = null
                        )
                    )
                }
            }

            IDX_INFO_PAGE_ACTION_CLICKED -> {
                val model = o as LegacyButtonModel
                val onPageAction = { fragment.onPageActionClicked(model) }

                // Marking the model busy before the action runs makes further taps on the same
                // button no-ops while it stays busy.
                if (model.isBusy.not()) {
                    model.markBusy()
                    onPageAction()
                }
            }

            IDX_INFO_SCROLL_TO_BOTTOM_CLICKED -> {
                val model = o as LegacyButtonModel

                if (model.isBusy.not()) {
                    model.markBusy()
                    fragment.scrollToBottom()
                }
            }
            else -> {
                // Reached by any index other than 0 to 3, for example 4. It logs an analytics
                // event, then starts an invite for the OwnableSpace with the current space's id
                // and an empty completion action.
                val model = o as LegacyButtonModel
                LegacyAnalytics.sendEvent("clicked invite button on settings flyout bar", "click", "space", fragment.space.id.toString(), Network.current().id)
                val space = fragment.space
                LegacyExternalServiceHelper.invite(OwnableSpace.get(space.id), RxUtil.getEmptyAction())
            }
        }
    }

    /**
     * These values select the branches in acceptThrows. Any other index falls through to the
     * invite branch.
     */
    companion object {
        const val IDX_INFO_VIDEO_LINK_CLICKED = 0
        const val IDX_INFO_MEMBER_COUNT_CLICKED = 1
        const val IDX_INFO_PAGE_ACTION_CLICKED = 2
        const val IDX_INFO_SCROLL_TO_BOTTOM_CLICKED = 3
    }
}
