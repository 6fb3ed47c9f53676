/*
 * Renders a comment thread as the parent comment, then a paged list of its replies, or shows an
 * error or loading placeholder instead. CommentThreadScreen checks three cases in a fixed order:
 * an error flag in the state, then a non-null pageable model, then a loading fallback. In the list
 * case it gives VerticalInfiniteLoadingComponent a header, a body and a footer. The header holds
 * the parent comment and a RepliesDivider, the body has one row per loaded reply, and the footer
 * is a closing spacer. Each tap, reaction or options action on the parent or a reply goes to the
 * caller's callbacks together with the Comment it came from, so the screen keeps no thread data of
 * its own.
 */
package com.syrino.android.features.detail.comments.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.extensions.get
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.detail.comments.models.CommentThreadPageableModel
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.features.reactions.data.UserReactionsRepository
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.VerticalInfiniteLoadingComponent
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer200
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import app.compose.dispatch.PreviewLambdas

/**
 * Draws one of three layouts from state and model. The callbacks default to no-ops, so a caller
 * can wire only the actions it handles. listState defaults to a remembered state, and a caller
 * that passes its own keeps control of the scroll position, for example to keep it across screens.
 */
@Composable
fun CommentThreadScreen(
    state: CommentThreadState,
    model: CommentThreadPageableModel?,
    listState: LazyListState = rememberLazyListState(),
    onCommentClick: (Comment) -> Unit = {},
    onEmojiReact: (Comment, EmojiReactionData) -> Unit = { _, _ -> },
    onEmojiUnreact: (Comment, EmojiReactionData) -> Unit = { _, _ -> },
    onOptionsClick: (Comment) -> Unit = {},
    onAttributionClick: (Comment) -> Unit = {},
    onRetry: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // The caller's modifier applies only to this outer Column. The list branch builds a separate
    // local modifier for the list itself.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MNTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Order matters here: an error wins even when a model is already loaded, and the loading
        // text appears only when there is no error and no model.
        when {
            // Error layout: a message and a retry button centered on the surface, padded
            // horizontally so long translations wrap instead of touching the edges.
            state.hasError -> {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = MNTheme.spaces.spacing200),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    TextComponent(
                        model = TextModel(
                            text = MNString.fromStringRes(R.string.an_error_has_occurred),
                            color = MNTheme.colors.textSecondary
                        ),
                        typeStyle = MNTheme.typography.body,
                    )
                    VerticalSpacer200()
                    // Retry only forwards to onRetry, and this screen does not clear hasError
                    // itself. The caller has to update state for the layout to change.
                    SimpleButtonComponent(
                        model = SimpleButtonModel(
                            label = stringResource(R.string.retry),
                            onClick = onRetry
                        ),
                        style = SimpleSecondaryButtonStyle(SimpleButtonSize.Medium)
                    )
                }
            }
            // Inside this branch model is smart-cast to non-null, which is what allows model.items
            // and the InfiniteLoadingModel below.
            model != null -> {
                // This local modifier shadows the function parameter, so the list gets only
                // fill-size and the smaller horizontal padding, not the caller's modifier.
                val modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = MNTheme.spaces.spacing100)
                // A new InfiniteLoadingModel wrapper is created on every recomposition of this
                // branch, around the same pageable model.
                val loadingModel = InfiniteLoadingModel<Long, Comment>(pageableModel = model)
                // The body lambda is rebuilt only when the model instance or one of the five
                // callbacks changes. Otherwise the lazy list receives the same lambda instance
                // across recompositions.
                val itemContent = remember<LazyListScope.() -> Unit>(
                    model, onCommentClick, onEmojiReact, onEmojiUnreact, onOptionsClick, onAttributionClick
                ) {
                    {
                        // One row per entry of model.items, read when the lazy list runs this
                        // scope. Rows appear as pages are appended to the model.
                        items(model.items) { comment ->
                            val itemModifier = Modifier.padding(bottom = MNTheme.spaces.spacing025)
                            // Reactions are looked up per row by the COMMENT target type and the
                            // comment id, each time that row composes.
                            val currentReactions = UserReactionsRepository.getReactionsByTypeAndId(TargetableType.COMMENT, comment.id)
                            // Each wrapper binds the screen-level callback to this row's comment.
                            // It is remembered with both as keys, so the row keeps one lambda
                            // instance until the callback or the comment changes.
                            val onCommentClick = remember(onCommentClick, comment) { { onCommentClick(comment) } }
                            val onEmojiReact = remember(onEmojiReact, comment) { { data: EmojiReactionData -> onEmojiReact(comment, data) } }
                            val onEmojiUnreact = remember(onEmojiUnreact, comment) { { data: EmojiReactionData -> onEmojiUnreact(comment, data) } }
                            val onOptionsClick = remember(onOptionsClick, comment) { { onOptionsClick(comment) } }
                            val onAttributionClick = remember(onAttributionClick, comment) { { onAttributionClick(comment) } }
                            // Replies use the REPLY display style, and the parent in the header
                            // uses THREAD_ROOT, which keeps the root visually distinct from its
                            // answers.
                            CommentComponent(
                                model = CommentComponentModel(
                                    comment = comment,
                                    currentUserReactions = currentReactions,
                                    onClick = onCommentClick,
                                    onReactionClicked = onEmojiReact,
                                    onReactionLongClicked = onEmojiUnreact,
                                    onOptionsClicked = onOptionsClick,
                                    onAttributionClicked = onAttributionClick,
                                ),
                                modifier = itemModifier,
                                displayStyle = CommentDisplayStyle.REPLY
                            )
                        }
                    }
                }
                val loadingContent = remember<LazyListScope.() -> Unit>(
                    state, onCommentClick, onEmojiReact, onEmojiUnreact, onOptionsClick, onAttributionClick
                ) {
                    {
                        items(state.replies) { comment ->
                            val itemModifier = Modifier.padding(bottom = MNTheme.spaces.spacing025)
                            val currentReactions = UserReactionsRepository.getReactionsByTypeAndId(TargetableType.COMMENT, comment.id)
                            val onCommentClick = remember(onCommentClick, comment) { { onCommentClick(comment) } }
                            val onEmojiReact = remember(onEmojiReact, comment) { { data: EmojiReactionData -> onEmojiReact(comment, data) } }
                            val onEmojiUnreact = remember(onEmojiUnreact, comment) { { data: EmojiReactionData -> onEmojiUnreact(comment, data) } }
                            val onOptionsClick = remember(onOptionsClick, comment) { { onOptionsClick(comment) } }
                            val onAttributionClick = remember(onAttributionClick, comment) { { onAttributionClick(comment) } }
                            CommentComponent(
                                model = CommentComponentModel(
                                    comment = comment,
                                    currentUserReactions = currentReactions,
                                    onClick = onCommentClick,
                                    onReactionClicked = onEmojiReact,
                                    onReactionLongClicked = onEmojiUnreact,
                                    onOptionsClicked = onOptionsClick,
                                    onAttributionClicked = onAttributionClick,
                                ),
                                modifier = itemModifier,
                                displayStyle = CommentDisplayStyle.REPLY
                            )
                        }
                    }
                }
                // The divider count is model.items.size, which is the number of replies loaded so
                // far rather than a server total. With 12 loaded items the divider shows the
                // plural form for 12. It is remembered only by model identity.
                val headerContent = remember<@Composable () -> Unit>(model) {
                    { RepliesDivider(count = model.items.size) }
                }
                // Footer content is a fixed spacer that leaves room below the last reply. It is
                // remembered by model identity.
                val loaderContent = remember<@Composable () -> Unit>(model) {
                    { VerticalSpacer200() }
                }

                // The header is declared inline, so it is rebuilt on each recomposition and always
                // reflects the current state.parentComment.
                VerticalInfiniteLoadingComponent(
                    model = loadingModel,
                    modifier = modifier,
                    body = itemContent,
                    header = {
                        // The comment that the replies answer, above them; a note stands in when it isn't loaded.
                        item {
                            VerticalSpacer100()
                            // Copied into a local val so the null check smart-casts for the branch
                            // below.
                            val parent = state.parentComment
                            if (parent == null) {
                                Text(text = stringResource(2131953212), style = MNTheme.typography.body.style, color = MNTheme.colors.textTertiary)
                            } else {
                                // The parent's own model is copied with its callbacks replaced.
                                // Actions on the root then reach the same screen callbacks as
                                // replies, with parent.comment as the argument.
                                CommentComponent(
                                    model = parent.copy(
                                        onClick = { onCommentClick(parent.comment) },
                                        onReactionClicked = { onEmojiReact(parent.comment, it) },
                                        onReactionLongClicked = { onEmojiUnreact(parent.comment, it) },
                                        onOptionsClicked = { onOptionsClick(parent.comment) },
                                        onAttributionClicked = { onAttributionClick(parent.comment) },
                                    ),
                                    displayStyle = CommentDisplayStyle.THREAD_ROOT
                                )
                            }
                            VerticalSpacer100()
                        }
                        item { headerContent() }
                    },
                    footer = { item { loaderContent() } },
                    state = listState
                )
            }
            else -> {
                // Loading fallback, shown while there is no model and no error: a top-aligned note
                // under a spacer, using the same horizontal padding as the list.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = MNTheme.spaces.spacing100),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    VerticalSpacer200()
                    Text(
                        text = stringResource(R.string.group_home_loading),
                        style = MNTheme.typography.body.style,
                        color = MNTheme.colors.textTertiary,
                    )
                }
            }
        }

    }
}

/**
 * Shows a replies-count label followed by a horizontal rule that fills the rest of the row.
 */
@Composable
fun RepliesDivider(
    modifier: Modifier = Modifier,
    count: Int
) {
    // The Row is built with a fresh Modifier, so the modifier parameter does not reach it.
    // spacedBy puts a fixed gap between the label and the rule.
    Row (
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100)
    ) {
        // count is passed twice: first to choose the plural form, then as the format argument that
        // prints the number. get() resolves the MNString into the displayed text.
        Text(
            text = MNString.fromPluralStringRes(R.plurals.comment_exp_replies, count, count).get(),
            style = MNTheme.typography.labelSmallBold.style,
            color = MNTheme.colors.textSecondary
        )
        // weight(1F) lets the rule take whatever width the label leaves. It is centered vertically
        // against the label by the Row's alignment.
        Divider(
            modifier = Modifier
                .weight(1F),
            color = MNTheme.colors.border,
            thickness = 1.dp
        )
    }
}

private val lambda2096591359 = PreviewLambdas(28)
