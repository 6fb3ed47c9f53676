/*
 * Kotlin no-argument callback that reports a change for the stored comment to the fragment,
 * passing the comment's id and the stored flag, and returns Unit.
 */
package app.comments.actions;

import com.syrino.android.features.content.shared.data.Comment;
import com.syrino.android.features.detail.comments.compose.CommentThreadFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CommentThreadInvoker implements Function0<Unit> {
  public final int index;
  public final Comment comment;
  public final boolean flag;
  public final CommentThreadFragment fragment;

  public CommentThreadInvoker(int index, Comment comment, CommentThreadFragment commentThreadFragment, boolean flag) {
    this.index = index;
    this.fragment = commentThreadFragment;
    this.comment = comment;
    this.flag = flag;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Unit invoke() {
    // Cases 0 and 1 and the default all make the same notifyCommentChanged call, so index does not
    // change the outcome; only comment and flag do.
    switch (this.index) {
      case 0:
        this.fragment.notifyCommentChanged(this.comment.getId(), this.flag);
        return Unit.INSTANCE;
      case 1:
        this.fragment.notifyCommentChanged(this.comment.getId(), this.flag);
        return Unit.INSTANCE;
      default:
        this.fragment.notifyCommentChanged(this.comment.getId(), this.flag);
        return Unit.INSTANCE;
    }
  }
}
