package com.syrino.android.features.content.posts.moving.fragments

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.utils.DialogUtil

/**
 * Confirms moving post into space. Moving keeps the post's comments and reactions; once the server
 * accepts, the dialog closes and onPostMoved runs. A failure shows the error and leaves the dialog
 * open.
 */
@Composable
fun SmallDialogScope.MoveThisPostToSpaceDialog(
    handler: SubscriptionHandler,
    post: PostCard,
    space: Tag,
    onPostMoved: MNAction)
{
    Title(MNString.fromStringRes(R.string.content_post_move_space_confirm, space.name))
    GutterActions(
        MNString.fromStringRes(R.string.cancel),
        { dismiss() },
        MNString.fromStringRes(R.string.action_modal_text_primary_move),
        {
            NetworkPresenter.movePost(
                handler,
                post.postId,
                space.tagData,
                true,
                MNAction {
                    dismiss()
                    onPostMoved.run()
                },
                MNConsumer { error -> DialogUtil.showError(error) })
        },
        SecondGutterStyle.Primary)
}
