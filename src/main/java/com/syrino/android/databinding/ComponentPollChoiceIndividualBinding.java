/*
 * Gives typed access to the component_poll_choice_individual view tree. inflate builds the tree,
 * and bind finds eight required descendants, including two layouts, an image, three text views, a
 * stacked-avatar view and a plain View, then passes them to the constructor. The root must be a
 * FrameLayout. The first id found missing, in the order the lookups run, is named in a
 * NullPointerException; otherwise every field is non-null and never reassigned.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.PrefixedStackedAvatarView;

public final class ComponentPollChoiceIndividualBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * A ConstraintLayout found by id like the other children; bind does not check how the other
   * views nest inside it.
   */
  @NonNull
  public final ConstraintLayout pollDetailLayout;

  /**
   * Typed as AsyncShapeableImageView, so the child with this id must be that class for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final AsyncShapeableImageView pollImageView;

  @NonNull
  public final CustomTextView pollPercentCount;

  /**
   * The stacked-avatar child must be a PrefixedStackedAvatarView for the generic lookup's inferred
   * cast to hold.
   */
  @NonNull
  public final PrefixedStackedAvatarView pollStackedAvatar;

  @NonNull
  public final CustomTextView pollTitle;

  @NonNull
  public final CustomTextView pollVoteCount;

  @NonNull
  public final FrameLayout pollVoteDetailLayout;

  /**
   * Typed only as View, so any widget with this id is accepted and callers get no view-specific
   * methods.
   */
  @NonNull
  public final View pollVoteProgressBar;

  /**
   * Three CustomTextView parameters sit next to each other, so swapping pollPercentCount,
   * pollTitle or pollVoteCount still compiles; the order must match the fields.
   */
  public ComponentPollChoiceIndividualBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout pollDetailLayout,
      @NonNull AsyncShapeableImageView pollImageView, @NonNull CustomTextView pollPercentCount,
      @NonNull PrefixedStackedAvatarView pollStackedAvatar, @NonNull CustomTextView pollTitle,
      @NonNull CustomTextView pollVoteCount, @NonNull FrameLayout pollVoteDetailLayout,
      @NonNull View pollVoteProgressBar) {
    this.rootView = rootView;
    this.pollDetailLayout = pollDetailLayout;
    this.pollImageView = pollImageView;
    this.pollPercentCount = pollPercentCount;
    this.pollStackedAvatar = pollStackedAvatar;
    this.pollTitle = pollTitle;
    this.pollVoteCount = pollVoteCount;
    this.pollVoteDetailLayout = pollVoteDetailLayout;
    this.pollVoteProgressBar = pollVoteProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPollChoiceIndividualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPollChoiceIndividualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout params; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.component_poll_choice_individual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPollChoiceIndividualBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Lookups run in field-name order, so if both poll_title and poll_image_view are absent,
    // poll_image_view is the one named in the error.
    missingId: {
      id = R.id.poll_detail_layout;
      ConstraintLayout pollDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (pollDetailLayout == null) {
        break missingId;
      }

      id = R.id.poll_image_view;
      AsyncShapeableImageView pollImageView = ViewBindings.findChildViewById(rootView, id);
      if (pollImageView == null) {
        break missingId;
      }

      id = R.id.poll_percent_count;
      CustomTextView pollPercentCount = ViewBindings.findChildViewById(rootView, id);
      if (pollPercentCount == null) {
        break missingId;
      }

      id = R.id.poll_stacked_avatar;
      PrefixedStackedAvatarView pollStackedAvatar = ViewBindings.findChildViewById(rootView, id);
      if (pollStackedAvatar == null) {
        break missingId;
      }

      id = R.id.poll_title;
      CustomTextView pollTitle = ViewBindings.findChildViewById(rootView, id);
      if (pollTitle == null) {
        break missingId;
      }

      id = R.id.poll_vote_count;
      CustomTextView pollVoteCount = ViewBindings.findChildViewById(rootView, id);
      if (pollVoteCount == null) {
        break missingId;
      }

      id = R.id.poll_vote_detail_layout;
      FrameLayout pollVoteDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (pollVoteDetailLayout == null) {
        break missingId;
      }

      // The last check; reaching the return means all eight ids resolved.
      id = R.id.poll_vote_progress_bar;
      View pollVoteProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pollVoteProgressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a FrameLayout.
      return new ComponentPollChoiceIndividualBinding((FrameLayout) rootView, pollDetailLayout,
          pollImageView, pollPercentCount, pollStackedAvatar, pollTitle, pollVoteCount,
          pollVoteDetailLayout, pollVoteProgressBar);
    }
    // Reached only through a break, so id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
