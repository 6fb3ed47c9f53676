/*
 * Shows saved posts as a feed built from SavedPostQuery. An empty feed shows a centred message in
 * the primary text colour, and the title uses the activity posts string with a tap handler that
 * scrolls the list to the top. The companion's create returns ComposeSavedPostsFragment when the
 * current network enables the compose feed flag, and this fragment otherwise, so both screens are
 * reached through the same entry point.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.R
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.features.bottomtabs.api.ProfileNavigation
import com.syrino.android.features.feed.compose.screens.savedposts.ComposeSavedPostsFragment
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.SavedPostQuery
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.MBFragment
import app.ui.widgets.TextModelFactory

@SingleInstanceNavigation
@ProfileNavigation
class SavedPostsFragment : BaseFeedFragment(), CurrentNetworkContext {
    override val hostContext: Int get() = 5

    override fun isPopupNavigation(): Boolean = true

    override fun onCreateEmptyFeedComponent(): BaseComponent<*, *> =
        TextComponent(TextModelFactory.fromStyle(R.style.P2).apply {
            color = MNColor.textPrimaryColor
            horizontalAnchor = HorizontalAlignment.CENTER
            text = MNString.fromStringRes(R.string.saved_posts_empty_state)
        })

    override fun onCreateFeedQuery(): FeedQuery = SavedPostQuery.create()

    override fun onRefreshTitleComponent() {
        titleComponent.model.apply {
            // The consumer forwards the tapped text gutter to onPrimaryButtonClicked, which
            // ignores the model and only scrolls.
            setTitle(
                R.string.activity_posts,
                MNConsumer<TextGutterModel> { onPrimaryButtonClicked(it) }
            )
            // Called after setTitle so the model is flagged once both the title and its callback
            // are in place.
            markDirty()
        }
    }

    /** A tap on the title takes the list back to its top. */
    fun onPrimaryButtonClicked(model: TextGutterModel) {
        feedComponent.scrollToTop()
    }

    companion object {
        /**
         * The flag is read from Network.current() on each call, so the choice follows whichever
         * network is current when the fragment is created.
         */
        fun create(): MBFragment = when {
            Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.ANDROID_COMPOSE_FEED) -> ComposeSavedPostsFragment()
            else -> SavedPostsFragment()
        }
    }
}
