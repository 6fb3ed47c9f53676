/*
 * Runs one comment operation on a post detail fragment, chosen by an integer type fixed at
 * construction. Editing, the video-aware edit check and opening a reply thread call straight into
 * the fragment. Deleting goes through the fragment's card, which receives a new action of type 4;
 * type 4 falls to the default branch and removes the comment from the fragment's view model by id.
 */
package com.syrino.android.features.feed.screens;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.features.content.shared.data.Comment;
import com.syrino.android.models.utils.ToastUtil;

import java.io.Serializable;

import timber.log.Timber;

public final class CommentAction implements MNAction, Serializable {
    public final int type;

    public final Comment comment;

    public final PostDetailFragment fragment;

    public CommentAction(int type, Comment comment, PostDetailFragment postDetailFragment) {
        this.type = type;
        this.fragment = postDetailFragment;
        this.comment = comment;
    }

    /**
     * Defaults to type 1, the edit path that refuses comments with video unless the
     * native-videos-in-comments flag is on.
     */
    public CommentAction(Comment comment, PostDetailFragment postDetailFragment) {
        this.type = 1;
        this.comment = comment;
        this.fragment = postDetailFragment;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void runThrows() {
        int type = this.type;
        Comment it = this.comment;
        PostDetailFragment fragment = this.fragment;
        switch (type) {
            case 0:
                fragment.editComment(it);
                return;
            case 1:
                // Edits when the comment has no video, or has one and the current network enables
                // the flag; only a video comment with the flag off shows the toast instead.
                if (!it.getHasVideo() || Network.Companion.current().isFeatureFlagEnabled(TransitionalFeatureFlag.NATIVE_VIDEOS_IN_COMMENTS)) {
                    fragment.editComment(it);
                    return;
                } else {
                    ToastUtil.Companion.showDefault(R.string.you_cannot_edit_a_comment_with_a_video_in_the_app);
                    return;
                }
            case 2:
                fragment.openCommentReplyThread(it);
                return;
            case 3:
                fragment.getCard().deleteComment(fragment, it, new CommentAction(4, it, fragment), new PostDetailErrorHandler(8));
                return;
            default:
                Timber.Forest.d("Comment Deleted");
                fragment.getViewModel().removeComment(it.getId());
                return;
        }
    }
}
