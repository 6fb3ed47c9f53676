/*
 * Wraps the inflated comment layout, giving typed access to its text, action view, content
 * container and left bar. It also exposes four included sub-layouts (attachment preview,
 * attribution, progress bar and reactions bar), each wrapped in its own binding class. bind finds
 * every view by ID and passes each included sub-layout to that binding class's bind. Only when all
 * eight lookups succeed does bind call the constructor. The first missing ID makes bind throw a
 * NullPointerException that names it.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.features.detail.comments.views.CommentActionView;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is a nested binding rather than a plain view, so the included layout's own children are
   * reached through its fields.
   */
  @NonNull
  public final CompositeContainerBinding attachmentPreviewLayout;

  @NonNull
  public final CommentActionView commentAction;

  @NonNull
  public final ComponentAttributionBinding commentAttribution;

  @NonNull
  public final LinearLayout commentContent;

  @NonNull
  public final CustomTextView commentText;

  @NonNull
  public final View leftBar;

  @NonNull
  public final ComponentProgressBarBinding progressBar;

  /**
   * The reactions bar is also held as a nested binding and is built from the view found under the
   * reactions_bar ID.
   */
  @NonNull
  public final ComposeViewLayoutBinding reactionsBar;

  public ComponentCommentBinding(@NonNull LinearLayout rootView,
      @NonNull CompositeContainerBinding attachmentPreviewLayout,
      @NonNull CommentActionView commentAction,
      @NonNull ComponentAttributionBinding commentAttribution,
      @NonNull LinearLayout commentContent, @NonNull CustomTextView commentText,
      @NonNull View leftBar, @NonNull ComponentProgressBarBinding progressBar,
      @NonNull ComposeViewLayoutBinding reactionsBar) {
    this.rootView = rootView;
    this.attachmentPreviewLayout = attachmentPreviewLayout;
    this.commentAction = commentAction;
    this.commentAttribution = commentAttribution;
    this.commentContent = commentContent;
    this.commentText = commentText;
    this.leftBar = leftBar;
    this.progressBar = progressBar;
    this.reactionsBar = reactionsBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the comment's root LinearLayout is returned for bind while parent
    // still drives the layout params. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.component_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCommentBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order sets which ID is reported when several are absent. For example, if both
    // comment_text and progress_bar are missing, the loop breaks at comment_text, and id still
    // holds that value at the throw.
    missingId: {
      id = R.id.attachment_preview_layout;
      View attachmentPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreviewLayout == null) {
        break missingId;
      }
      // The found view is handed to CompositeContainerBinding.bind right away, before the next
      // lookup. The nested binding is therefore built only once its root is known to exist.
      CompositeContainerBinding binding_attachmentPreviewLayout = CompositeContainerBinding.bind(attachmentPreviewLayout);

      id = R.id.comment_action;
      CommentActionView commentAction = ViewBindings.findChildViewById(rootView, id);
      if (commentAction == null) {
        break missingId;
      }

      id = R.id.comment_attribution;
      View commentAttribution = ViewBindings.findChildViewById(rootView, id);
      if (commentAttribution == null) {
        break missingId;
      }
      // As with the attachment preview, the attribution view is wrapped by its own binding class
      // before the search moves on.
      ComponentAttributionBinding binding_commentAttribution = ComponentAttributionBinding.bind(commentAttribution);

      id = R.id.comment_content;
      LinearLayout commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.comment_text;
      CustomTextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.left_bar;
      View leftBar = ViewBindings.findChildViewById(rootView, id);
      if (leftBar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // The progress bar is wrapped in ComponentProgressBarBinding, so callers get that binding
      // type rather than the raw view.
      ComponentProgressBarBinding binding_progressBar = ComponentProgressBarBinding.bind(progressBar);

      id = R.id.reactions_bar;
      View reactionsBar = ViewBindings.findChildViewById(rootView, id);
      if (reactionsBar == null) {
        break missingId;
      }
      ComposeViewLayoutBinding binding_reactionsBar = ComposeViewLayoutBinding.bind(reactionsBar);

      // The root is cast to LinearLayout here, which throws ClassCastException if the layout's
      // root is of another type.
      return new ComponentCommentBinding((LinearLayout) rootView, binding_attachmentPreviewLayout,
          commentAction, binding_commentAttribution, commentContent, commentText, leftBar,
          binding_progressBar, binding_reactionsBar);
    }
    // getResourceName turns the numeric ID left in id into a name such as package:id/left_bar for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
