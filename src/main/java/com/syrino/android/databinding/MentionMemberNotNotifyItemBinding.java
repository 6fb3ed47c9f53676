/*
 * Binds one inflated mention_member_not_notify_item view tree to typed references. inflate builds
 * the tree from that layout and passes it to bind, which looks up five required children by id and
 * hands them, with the LinearLayout root, to the constructor. Each instance made through these
 * methods therefore has all six fields non-null. bind also accepts a tree built elsewhere, as long
 * as its children carry these ids and types. An absent child, or a root that is not a
 * LinearLayout, makes bind throw rather than return a partial binding.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.CustomTextView;

public final class MentionMemberNotNotifyItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AsyncShapeableImageView avatarImage;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final CustomTextView nameText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomTextView segmentText;

  public MentionMemberNotNotifyItemBinding(@NonNull LinearLayout rootView,
      @NonNull AsyncShapeableImageView avatarImage, @NonNull RelativeLayout contentLayout,
      @NonNull CustomTextView nameText, @NonNull ProgressBar progressBar,
      @NonNull CustomTextView segmentText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.nameText = nameText;
    this.progressBar = progressBar;
    this.segmentText = segmentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MentionMemberNotNotifyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated with no container to build layout params from, so
    // the root's own layout width and height attributes are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MentionMemberNotNotifyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params, and attaching is always
    // left to the next step. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.mention_member_not_notify_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MentionMemberNotNotifyItemBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.avatarImage;
      AsyncShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.nameText;
      CustomTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.segmentText;
      CustomTextView segmentText = ViewBindings.findChildViewById(rootView, id);
      if (segmentText == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed, so a root of another type throws
      // ClassCastException here instead of the missing-view exception.
      return new MentionMemberNotNotifyItemBinding((LinearLayout) rootView, avatarImage,
          contentLayout, nameText, progressBar, segmentText);
    }
    // getResourceName returns package, type and entry, so a missing nameText is reported as
    // "Missing required view with ID: <package>:id/nameText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
