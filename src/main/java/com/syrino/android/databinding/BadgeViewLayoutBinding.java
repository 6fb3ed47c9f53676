/*
 * Binds the badge layout's six named child views into final fields, so callers get typed
 * references without repeating lookups. Unlike the other bindings here, inflate adds the layout
 * directly into the given parent and then binds against that parent. As a result, getRoot returns
 * the caller's container, not a newly inflated view. bind checks the ids in a fixed order inside a
 * labeled block and stops at the first one it cannot find. It turns that id into a readable
 * resource name for the exception.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class BadgeViewLayoutBinding implements ViewBinding {
  /**
   * This is the view handed to bind. When it comes from inflate, it is the parent container, which
   * also keeps any children it had before the layout was added.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final AsyncShapeableImageView avatarImageView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final IconView leftIconImageView;

  @NonNull
  public final FrameLayout rightBorderLayout;

  @NonNull
  public final IconView rightIconImageView;

  @NonNull
  public final CustomTextView titleTextView;

  public BadgeViewLayoutBinding(@NonNull View rootView,
      @NonNull AsyncShapeableImageView avatarImageView, @NonNull LinearLayout content,
      @NonNull IconView leftIconImageView, @NonNull FrameLayout rightBorderLayout,
      @NonNull IconView rightIconImageView, @NonNull CustomTextView titleTextView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.content = content;
    this.leftIconImageView = leftIconImageView;
    this.rightBorderLayout = rightBorderLayout;
    this.rightIconImageView = rightIconImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A non-null parent is required. The two-argument LayoutInflater.inflate attaches the inflated
   * views to it, and bind then searches that parent, so there is no separate root to return.
   */
  @NonNull
  public static BadgeViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails fast here with the message "parent", before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.badge_view_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static BadgeViewLayoutBinding bind(@NonNull View rootView) {
    // After a break, id still holds the last id tried, so it names the missing view. For example,
    // if avatarImageView and content are found but leftIconImageView is not, the message names
    // leftIconImageView and the last three ids are never checked.
    int id;
    missingId: {
      id = R.id.avatarImageView;
      AsyncShapeableImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.leftIconImageView;
      IconView leftIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (leftIconImageView == null) {
        break missingId;
      }

      id = R.id.rightBorderLayout;
      FrameLayout rightBorderLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightBorderLayout == null) {
        break missingId;
      }

      id = R.id.rightIconImageView;
      IconView rightIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightIconImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      CustomTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new BadgeViewLayoutBinding(rootView, avatarImageView, content, leftIconImageView,
          rightBorderLayout, rightIconImageView, titleTextView);
    }
    // getResourceName gives the full "package:id/name" form, which is easier to trace in a crash
    // than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
