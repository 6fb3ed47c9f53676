/*
 * Serializable action whose index selects what runThrows does with the stored comment and
 * fragment. Index 0 starts or focuses a reply, and any other index either goes back or removes a
 * reply, with the flag choosing between the two outcomes in each branch. When a reply would
 * replace a dirty thread draft, the work is handed to a discard dialog and runs through
 * CommentThreadRunnable.
 */
package app.comments.actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.features.content.shared.data.Comment;
import com.syrino.android.features.content.shared.data.DraftComment;
import com.syrino.android.features.detail.comments.compose.CommentThreadFragment;
import com.syrino.android.ui.utils.DialogUtil;

import java.io.Serializable;

public final class CommentFocusRunnable implements MNAction, Serializable {
  /**
   * Only 0 is matched; every other value takes the default branch.
   */
  public final int index;
  public final boolean flag;
  public final Comment comment;
  public final CommentThreadFragment fragment;

  public CommentFocusRunnable(int index, Comment comment, CommentThreadFragment commentThreadFragment, boolean flag) {
    this.index = index;
    this.flag = flag;
    this.fragment = commentThreadFragment;
    this.comment = comment;
  }

  @Override // com.syrino.android.app.callbacks.MNAction
  public final void runThrows() {
    switch (this.index) {
      case 0:
        // With flag set the composer bar only takes focus, and no draft check runs.
        if (this.flag) {
            this.fragment.getComposerBar().requestFocus();
        } else if (DraftComment.Companion.getThreadCurrent().isDirty()) {
            // The first action passed is CommentThreadRunnable case 1, which calls startReply with
            // this comment, the same call the clean-draft branch makes directly.
            DialogUtil.showDraftDirtyDiscardDialog(new CommentThreadRunnable(this.fragment, this.comment, 1), new DraftDialogAction(this.fragment, 3));
        } else {
            this.fragment.startReply(this.comment);
        }
        return;
      default:
        if (this.flag) {
            FragmentNavigator.handleBackPressed();
        } else {
            // removeReply gets only the comment id, not the comment.
            this.fragment.getViewModel().removeReply(this.comment.getId());
        }
        return;
    }
  }
}
