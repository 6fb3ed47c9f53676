/*
 * Wraps the small-incomplete prompt layout, a LinearLayout root with one CustomTextView and one
 * AppCompatImageView, as a binding whose final fields expose those views. inflate reads the layout
 * and delegates to bind. bind checks for the text view and then the image view, and either
 * constructs the binding or throws NullPointerException naming the first missing id.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

public final class ProfilePromptViewSmallIncompleteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView miniBuilderContentTextView;

  @NonNull
  public final AppCompatImageView smallBuilderContentImageView;

  /**
   * Refers to the root itself, the same object as rootView.
   */
  @NonNull
  public final LinearLayout smallProfileBuilderContentLayout;

  public ProfilePromptViewSmallIncompleteBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView miniBuilderContentTextView,
      @NonNull AppCompatImageView smallBuilderContentImageView,
      @NonNull LinearLayout smallProfileBuilderContentLayout) {
    this.rootView = rootView;
    this.miniBuilderContentTextView = miniBuilderContentTextView;
    this.smallBuilderContentImageView = smallBuilderContentImageView;
    this.smallProfileBuilderContentLayout = smallProfileBuilderContentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePromptViewSmallIncompleteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilePromptViewSmallIncompleteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to inflate, so parent only provides layout params. The root is
    // added by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_prompt_view_small_incomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilePromptViewSmallIncompleteBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that after a break it holds the missing view's id.
    // The text view is checked before the image view.
    missingId: {
      id = R.id.miniBuilderContentTextView;
      CustomTextView miniBuilderContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (miniBuilderContentTextView == null) {
        break missingId;
      }

      id = R.id.smallBuilderContentImageView;
      AppCompatImageView smallBuilderContentImageView = ViewBindings.findChildViewById(rootView, id);
      if (smallBuilderContentImageView == null) {
        break missingId;
      }

      // The root doubles as this field. The cast throws ClassCastException if the layout's root is
      // not a LinearLayout.
      LinearLayout smallProfileBuilderContentLayout = (LinearLayout) rootView;

      return new ProfilePromptViewSmallIncompleteBinding((LinearLayout) rootView,
          miniBuilderContentTextView, smallBuilderContentImageView, smallProfileBuilderContentLayout);
    }
    // For example, a layout without miniBuilderContentTextView exits on the first check, and the
    // message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
