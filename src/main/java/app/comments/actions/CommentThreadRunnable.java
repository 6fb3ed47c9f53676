/*
 * Serializable action that starts editing or replying to a comment in the thread fragment, with
 * the index choosing the path. Index 0 is the guarded entry point: it blocks video comments when a
 * network flag is off and defers to a discard dialog when the thread draft is dirty. Index 1 and
 * the default are the unguarded continuations that dialogs run.
 */
package app.comments.actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.features.content.shared.data.Comment;
import com.syrino.android.features.content.shared.data.DraftComment;
import com.syrino.android.features.detail.comments.compose.CommentThreadFragment;
import com.syrino.android.models.utils.ToastUtil;
import com.syrino.android.ui.utils.DialogUtil;

import java.io.Serializable;

public final class CommentThreadRunnable implements MNAction, Serializable {
  public final int index;
  public final Comment comment;
  public final CommentThreadFragment fragment;

  public CommentThreadRunnable(CommentThreadFragment commentThreadFragment, Comment comment, int index) {
    this.index = index;
    this.fragment = commentThreadFragment;
    this.comment = comment;
  }

  @Override // com.syrino.android.app.callbacks.MNAction
  public final void runThrows() {
    switch (this.index) {
      case 0:
        // Checked first: a comment with video cannot be edited while the network's
        // native-videos-in-comments flag is off, so only a toast shows and neither the draft check
        // nor editing happens.
        if (this.comment.getHasVideo() && !Network.Companion.current().isFeatureFlagEnabled(TransitionalFeatureFlag.NATIVE_VIDEOS_IN_COMMENTS)) {
            ToastUtil.Companion.showDefault(2131954324);
            return;
        } else if (DraftComment.Companion.getThreadCurrent().isDirty()) {
            // Index 2 falls to the default branch, which calls startEditing without repeating the
            // video or draft checks already passed here.
            DialogUtil.showDraftDirtyDiscardDialog(new CommentThreadRunnable(this.fragment, this.comment, 2), new DraftDialogAction(this.fragment, 4));
            return;
        } else {
            this.fragment.startEditing(this.comment);
            return;
        }
      case 1:
        // CommentFocusRunnable's discard dialog runs this; it skips the dirty-draft check its
        // caller already made.
        this.fragment.startReply(this.comment);
        return;
      default:
        this.fragment.startEditing(this.comment);
        return;
    }
  }
}
