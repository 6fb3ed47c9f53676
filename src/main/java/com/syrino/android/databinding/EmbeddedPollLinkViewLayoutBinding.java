/*
 * Binds the embedded_poll_link_view_layout layout to typed, final view fields. inflate builds the
 * view tree and passes its root to bind, which finds the six required children by ID and hands
 * them, with the ConstraintLayout root, to the constructor. Lookups run in alphabetical order of
 * ID name, from link_background to link_remove_button. If any child is absent, bind throws a
 * NullPointerException naming the first missing ID, so a partially filled binding never reaches
 * callers.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.features.media.views.ThumbnailView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class EmbeddedPollLinkViewLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ThumbnailView linkBackground;

  @NonNull
  public final BadgeView linkBadge;

  @NonNull
  public final View linkBorderBg;

  @NonNull
  public final ButtonView linkButton;

  @NonNull
  public final CustomTextView linkQuestion;

  @NonNull
  public final IconView linkRemoveButton;

  /**
   * Assigns each argument without checking it; only bind ensures each one was found under
   * rootView.
   */
  public EmbeddedPollLinkViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThumbnailView linkBackground, @NonNull BadgeView linkBadge,
      @NonNull View linkBorderBg, @NonNull ButtonView linkButton,
      @NonNull CustomTextView linkQuestion, @NonNull IconView linkRemoveButton) {
    this.rootView = rootView;
    this.linkBackground = linkBackground;
    this.linkBadge = linkBadge;
    this.linkBorderBg = linkBorderBg;
    this.linkButton = linkButton;
    this.linkQuestion = linkQuestion;
    this.linkRemoveButton = linkRemoveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate with no parent and no attaching; the root is left detached.
   */
  @NonNull
  public static EmbeddedPollLinkViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmbeddedPollLinkViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout's own root. With true it
    // would return parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.embedded_poll_link_view_layout, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmbeddedPollLinkViewLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Each null result jumps out of this block with id still holding the ID being searched, which
    // the code after the block reports.
    missingId: {
      id = R.id.link_background;
      ThumbnailView linkBackground = ViewBindings.findChildViewById(rootView, id);
      if (linkBackground == null) {
        break missingId;
      }

      id = R.id.link_badge;
      BadgeView linkBadge = ViewBindings.findChildViewById(rootView, id);
      if (linkBadge == null) {
        break missingId;
      }

      id = R.id.link_border_bg;
      View linkBorderBg = ViewBindings.findChildViewById(rootView, id);
      if (linkBorderBg == null) {
        break missingId;
      }

      id = R.id.link_button;
      ButtonView linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      id = R.id.link_question;
      CustomTextView linkQuestion = ViewBindings.findChildViewById(rootView, id);
      if (linkQuestion == null) {
        break missingId;
      }

      id = R.id.link_remove_button;
      IconView linkRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (linkRemoveButton == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast fails with ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new EmbeddedPollLinkViewLayoutBinding((ConstraintLayout) rootView, linkBackground,
          linkBadge, linkBorderBg, linkButton, linkQuestion, linkRemoveButton);
    }
    // For example, a missing question view yields a message ending in id/link_question.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
