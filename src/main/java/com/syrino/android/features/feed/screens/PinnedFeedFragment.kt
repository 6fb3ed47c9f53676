/*
 * Shows the feed of one pin type (for example posts) pinned in a single space. onParseArguments
 * reads the space and pin type from the fragment arguments into the lateinit fields, and the
 * query, the empty state and the title all use those fields afterwards. The title is the
 * capitalized pin type, with the space name added outside a network. Hosts and moderators also get
 * a kebab icon that asks for confirmation and then unpins everything of that type. The companion
 * factory returns the Compose fragment instead when the current network has the compose feed flag
 * on.
 */
package com.syrino.android.features.feed.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.empty
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.feed.compose.screens.pinnedfeed.ComposePinnedFeedFragment
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.PinnedFeedQuery
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.MBFragment
import org.apache.commons.lang3.StringUtils
import timber.log.Timber
import app.ui.widgets.TextModelFactory
import java.io.Serializable

@FeedNavigation
class PinnedFeedFragment : BaseFeedFragment()
{
    /**
     * Both fields are assigned only in onParseArguments, so reading them before it has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var space: OwnableSpace
    lateinit var pinType: String

    override val hostContext = 4
    override val primarySpaceContext: OwnableSpace get() = space

    override fun onCreateEmptyFeedComponent(): BaseComponent<*, *>
    {
        // The pin type is filled into the generic pinned-feed empty-state string, so pin type
        // "posts" yields that message worded for posts.
        val model: TextModel = TextModelFactory.create(2132017809).apply {
            this.color = MNColor.textPrimaryColor
            this.horizontalAnchor = HorizontalAlignment.CENTER
            this.text = MNString.fromStringRes(
                R.string.empty_state__feed_pinned_generic,
                pinType)
        }

        return TextComponent(model)
    }

    /**
     * The query is keyed by both space id and pin type, so the feed holds only that space's items
     * of that type.
     */
    override fun onCreateFeedQuery(): FeedQuery =
        PinnedFeedQuery.create(space.id, pinType)

    override fun onParseArguments()
    {
        // Missing arguments fall back to OwnableSpace.EMPTY and an empty pin type rather than
        // failing.
        space = getArgumentSafe("space", OwnableSpace.EMPTY)
        pinType = getArgumentSafe("pin_type", String.empty())
        Timber.d("Space: ${space.id}; Pin Type: $pinType")
    }

    override fun onRefreshTitleComponent()
    {
        val model: TitleModel = titleComponent.model
        // StringUtils.capitalize uppercases only the first character, so "posts" becomes "Posts".
        // Outside a network, that word and the space name are formatted into a longer title, then
        // cut to 40 characters with an ellipsis.
        var title: String = StringUtils.capitalize(pinType)
        if (space !is Network)
        {
            // Outside of a network, the title also names the space
            title = StringUtil.truncateTextWithEllipsis(resolveString(2131952487, title, space.name), 40)
        }

        model.setTitle(title) { handleOnBackPressed() }

        fun removePinnedThingsAction()
        {
            fun ActionRemoveThingsPinned(space : OwnableSpace, pinType: String,fragment : MBFragment)
            {
                // The done callback hides the progress shown when the dialog was confirmed. On
                // failure it toasts the returned error and returns early, so the success toast
                // appears only when the request succeeded.
                PinController.portalSelfRemovePinnedPosts(space, pinType, done = {
                        fragment.hideProgress()
                        if (!it.success)
                            {
                                ToastUtil.showDefault(it.errorMessage)
                                return@portalSelfRemovePinnedPosts
                            }
                        ToastUtil.showDefault("You've unpinned all pinned posts to this Space")
                    })
            }

            // As an MBFragment extension, context, getString, resolveString and showProgress all
            // resolve on the fragment. The confirm button reads "Yes" for the posts pin type; for
            // any other type it uses the removal formatter with the capitalized type.
            fun MBFragment.onActionUnpinPosts(space: OwnableSpace,pinType: String)
            {
                DialogUtil.showConfirmDialog(context!!,
                    getString(R.string.general_longpress__unpin_all_posts_title),
                    resolveString(R.string.general__admin_unpin_all_posts_subtitle,space.name,pinType.capitalize()),
                    getString(if (pinType.isPinTypePost) R.string.general__yes else R.string.general_remove_item__formatter,pinType.capitalize()),
                    getString(R.string.cancel),
                    done = {
                        showProgress()
                        ActionRemoveThingsPinned(space, pinType,this)
                    })
            }

            // Each kebab tap rebuilds these local functions and opens the dialog at once; nothing
            // is unpinned until the user confirms.
            onActionUnpinPosts(space, pinType)
        }

        // Only hosts and moderators of the space get the icon; for everyone else it is removed
        // from the same title model.
        if (primarySpaceContext.isHostOrModerator)
        {
            model.setPrimaryRightIcon(R.drawable.kebab, MNConsumer { removePinnedThingsAction() })
        }
        else model.removePrimaryRightItem()
    }

    companion object
    {
        @JvmStatic fun create(space: OwnableSpace, pinType: String): MBFragment
        {
            // Both branches copy the arguments through a LinkedHashMap into the Bundle with
            // putSerializable. The cast requires OwnableSpace to be Serializable, or it throws
            // ClassCastException. The Compose fragment additionally receives the same space under
            // "pinned_space".
            return if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.ANDROID_COMPOSE_FEED)) {
                val fragment = ComposePinnedFeedFragment()
                val arguments = fragment.arguments ?: Bundle()
                val map = LinkedHashMap<String, Any>()
                map["space"] = space
                map["pin_type"] = pinType
                map["pinned_space"] = space
                for ((key, value) in map) {
                    arguments.putSerializable(key, value as Serializable)
                }
                fragment.arguments = arguments
                fragment
            } else {
                val fragment = PinnedFeedFragment()
                val arguments = fragment.arguments ?: Bundle()
                val map = LinkedHashMap<String, Any>()
                map["space"] = space
                map["pin_type"] = pinType
                for ((key, value) in map) {
                    arguments.putSerializable(key, value as Serializable)
                }
                fragment.arguments = arguments
                fragment
            }
        }
    }
}

/** The posts pin type (other pin types: events, ...). */
private val String.isPinTypePost: Boolean get() = this == "posts"
