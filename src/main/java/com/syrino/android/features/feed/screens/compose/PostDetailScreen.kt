/*
 * Renders a post's detail view, switching on whether a comment thread model is present. With a
 * model, a vertically infinite-loading list shows the caller's content as its header item, then
 * one comment row per loaded comment, then a blank footer. Each row's callbacks are bound to their
 * own comment and forwarded to the screen-level lambdas. Without a model, only the content is
 * composed.
 */
package com.syrino.android.features.feed.screens.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.detail.comments.compose.CommentComponent
import com.syrino.android.features.detail.comments.compose.CommentComponentModel
import com.syrino.android.features.detail.comments.compose.CommentDisplayStyle
import com.syrino.android.features.detail.comments.models.CommentThreadPageableModel
import com.syrino.android.features.feed.screens.PostDetailScreenState
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.features.reactions.data.UserReactionsRepository
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.VerticalInfiniteLoadingComponent

/**
 * Height of the blank footer box, which keeps 64 dp of empty space below the last comment.
 */
private val LoaderHeight = 64.dp

/**
 * The list state defaults to a remembered one, so scroll position survives recomposition unless
 * the caller supplies its own state. The modifier gets fillMaxSize added only when the list is
 * shown.
 */
@Composable
public fun PostDetailScreen(
    state: PostDetailScreenState,
    model: CommentThreadPageableModel?,
    listState: LazyListState = rememberLazyListState(),
    content: @Composable () -> Unit = {},
    onCommentClick: (Comment) -> Unit = {},
    onReactionAdd: (Comment, EmojiReactionData) -> Unit = { _, _ -> },
    onReactionRemove: (Comment, EmojiReactionData) -> Unit = { _, _ -> },
    onOptionsClick: (Comment) -> Unit = {},
    onLikeClick: (Comment) -> Unit = {},
    onReplyClick: (Comment) -> Unit = {},
    style: ContrastStyle = ContrastStyle.DEFAULT,
    modifier: Modifier = Modifier
) {
    // Until the comment thread model is available only the plain content is shown
    if (model != null) {
        // Paging keys are Long and items are Comment. Each row reads the current user's reactions
        // for that comment from UserReactionsRepository during composition, keyed by
        // TargetableType.COMMENT and the comment id. A tap on a reaction calls onReactionAdd and a
        // long press calls onReactionRemove. Both the reply icon and the reply text call
        // onReplyClick, and the react button goes to onLikeClick.
        VerticalInfiniteLoadingComponent(
            model = InfiniteLoadingModel<Long, Comment>(
                pageableModel = model,
            ),
            body = {
                items(model.items) { comment ->
                    CommentComponent(
                        model = CommentComponentModel(
                            comment = comment,
                            currentUserReactions = UserReactionsRepository.getReactionsByTypeAndId(
                                TargetableType.COMMENT,
                                comment.id
                            ),
                            onClick = { onCommentClick(comment) },
                            onReactionClicked = { reaction -> onReactionAdd(comment, reaction) },
                            onReactionLongClicked = { reaction -> onReactionRemove(comment, reaction) },
                            onReplyIconClicked = { onReplyClick(comment) },
                            onReplyClicked = { onReplyClick(comment) },
                            onOptionsClicked = { onOptionsClick(comment) },
                            onReactClicked = { onLikeClick(comment) }
                        ),
                        modifier = Modifier
                            .padding(horizontal = MNTheme.spaces.spacing100)
                            .padding(bottom = MNTheme.spaces.spacing025),
                        displayStyle = CommentDisplayStyle.DEFAULT,
                        style = style,
                    )
                }
            },
            modifier = modifier.fillMaxSize(),
            header = { item { content() } },
            footer = {
                item {
                    // Empty, full-width footer of LoaderHeight.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(LoaderHeight)
                    )
                }
            },
            state = listState
        )
    } else {
        // Composed directly, not as a list item, and without the modifier or the list state.
        content()
    }
}
