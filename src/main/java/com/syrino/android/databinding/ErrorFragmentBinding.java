/*
 * Binds the error_fragment layout, whose root is a RelativeLayout, to its four required child
 * views held in final fields. inflate creates the tree and hands its root to bind. bind builds the
 * binding only when all four are found, and otherwise throws a NullPointerException naming the
 * first missing ID.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

public final class ErrorFragmentBinding implements ViewBinding {
  /**
   * Root returned by getRoot, typed as RelativeLayout, so bind requires the layout root to be one.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomTextView actionButton;

  @NonNull
  public final ImageView attentionIcon;

  @NonNull
  public final CustomTextView contentTextview;

  @NonNull
  public final SpinnerView spinner;

  public ErrorFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView actionButton, @NonNull ImageView attentionIcon,
      @NonNull CustomTextView contentTextview, @NonNull SpinnerView spinner) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.attentionIcon = attentionIcon;
    this.contentTextview = contentTextview;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching: the root stays detached until the caller adds it.
   */
  @NonNull
  public static ErrorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, comes back and reaches bind.
    View root = inflater.inflate(R.layout.error_fragment, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Searched in alphabetical order of ID name; if attention_icon and spinner are both missing,
    // only attention_icon is reported.
    missingId: {
      id = R.id.action_button;
      CustomTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.attention_icon;
      ImageView attentionIcon = ViewBindings.findChildViewById(rootView, id);
      if (attentionIcon == null) {
        break missingId;
      }

      id = R.id.content_textview;
      CustomTextView contentTextview = ViewBindings.findChildViewById(rootView, id);
      if (contentTextview == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ErrorFragmentBinding((RelativeLayout) rootView, actionButton, attentionIcon,
          contentTextview, spinner);
    }
    // Turns the failed integer ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
