/*
 * Forwards a one-argument click callback to a handler on one of four feed view models, chosen by
 * actionId. Both the receiver and the id are fixed when the object is built, and only the argument
 * changes per call. Most handlers take the argument as a String. The author and space handlers
 * instead take it as any Number and widen it to Long. A receiver or argument of the wrong type is
 * only detected inside invoke, where it throws ClassCastException.
 */
package app.feed.callbacks

import com.syrino.android.features.feed.compose.screens.globalfeed.ComposeGlobalFeedViewModel
import com.syrino.android.features.feed.compose.screens.memberfeed.ComposeMemberFeedViewModel
import com.syrino.android.features.feed.compose.screens.pinnedfeed.ComposePinnedFeedViewModel
import com.syrino.android.features.feed.compose.screens.savedposts.ComposeSavedPostsViewModel

// actionId selects which member of the receiver this handler calls
class FeedClickHandler(
    private val receiver: Any,
    private val actionId: Int,
) : (Any) -> Unit {
    /** The lowered function-reference form: arity, receiver, owner class, name, JVM signature, flags, id. */
    constructor(arity: Int, receiver: Any, owner: Class<*>, name: String, signature: String, flags: Int, actionId: Int) : this(receiver, actionId)

    /**
     * The argument is non-null by its type, so a null from a caller cannot reach these casts.
     */
    override fun invoke(argument: Any) {
        when (actionId) {
            // Id 0 is the only global-feed handler, and it handles bookmarks.
            0 -> (receiver as ComposeGlobalFeedViewModel).onBookmarkClick(argument as String)
            // Ids 1 to 10, 11 to 20 and 21 to 29 each run the same ten handlers in the same order,
            // for the member, pinned and saved-posts feeds respectively. A handler's position
            // within its block therefore names the action: position 5, for example, is
            // onAuthorClick.
            1 -> (receiver as ComposeMemberFeedViewModel).onLinkClick(argument as String)
            2 -> (receiver as ComposeMemberFeedViewModel).onVideoAttachmentClick(argument as String)
            3 -> (receiver as ComposeMemberFeedViewModel).onCardClick(argument as String)
            4 -> (receiver as ComposeMemberFeedViewModel).onCardLongClick(argument as String)
            5 -> (receiver as ComposeMemberFeedViewModel).onActivityClick(argument as String)
            // Author and space ids arrive as any Number. For example, an Int 42 becomes 42L here,
            // while a String argument would throw.
            6 -> (receiver as ComposeMemberFeedViewModel).onAuthorClick((argument as Number).toLong())
            7 -> (receiver as ComposeMemberFeedViewModel).onSpaceClick((argument as Number).toLong())
            8 -> (receiver as ComposeMemberFeedViewModel).onReactClick(argument as String)
            9 -> (receiver as ComposeMemberFeedViewModel).onCommentClick(argument as String)
            10 -> (receiver as ComposeMemberFeedViewModel).onBookmarkClick(argument as String)
            11 -> (receiver as ComposePinnedFeedViewModel).onLinkClick(argument as String)
            12 -> (receiver as ComposePinnedFeedViewModel).onVideoAttachmentClick(argument as String)
            13 -> (receiver as ComposePinnedFeedViewModel).onCardClick(argument as String)
            14 -> (receiver as ComposePinnedFeedViewModel).onCardLongClick(argument as String)
            15 -> (receiver as ComposePinnedFeedViewModel).onActivityClick(argument as String)
            // Id 16 is the start of the pinned block (11) plus 5, which lands on onAuthorClick.
            16 -> (receiver as ComposePinnedFeedViewModel).onAuthorClick((argument as Number).toLong())
            17 -> (receiver as ComposePinnedFeedViewModel).onSpaceClick((argument as Number).toLong())
            18 -> (receiver as ComposePinnedFeedViewModel).onReactClick(argument as String)
            19 -> (receiver as ComposePinnedFeedViewModel).onCommentClick(argument as String)
            20 -> (receiver as ComposePinnedFeedViewModel).onBookmarkClick(argument as String)
            21 -> (receiver as ComposeSavedPostsViewModel).onLinkClick(argument as String)
            22 -> (receiver as ComposeSavedPostsViewModel).onVideoAttachmentClick(argument as String)
            23 -> (receiver as ComposeSavedPostsViewModel).onCardClick(argument as String)
            24 -> (receiver as ComposeSavedPostsViewModel).onCardLongClick(argument as String)
            25 -> (receiver as ComposeSavedPostsViewModel).onActivityClick(argument as String)
            26 -> (receiver as ComposeSavedPostsViewModel).onAuthorClick((argument as Number).toLong())
            27 -> (receiver as ComposeSavedPostsViewModel).onSpaceClick((argument as Number).toLong())
            28 -> (receiver as ComposeSavedPostsViewModel).onReactClick(argument as String)
            else -> (receiver as ComposeSavedPostsViewModel).onCommentClick(argument as String)
        }
    }
}
