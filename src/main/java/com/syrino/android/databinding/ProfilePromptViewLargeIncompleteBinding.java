/*
 * Binds the profile_prompt_view_large_incomplete layout: a LinearLayout root holding two text
 * views, an icon image and its border image inside an image frame, and two buttons. inflate
 * produces the tree, and bind resolves seven children by id in field order before handing them to
 * the constructor. Every field is assigned once and never reassigned, and bind returns only after
 * all seven lookups succeed.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;

public final class ProfilePromptViewLargeIncompleteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView builderSecondaryTextview;

  @NonNull
  public final CustomTextView builderTextview;

  @NonNull
  public final ImageView iconImageview;

  @NonNull
  public final ImageView iconImageviewBorder;

  @NonNull
  public final FrameLayout imageviewLayout;

  /**
   * In this layout primary_button is a CustomTextView and secondary_button a ButtonView, the
   * reverse of the complete variant's types for the same ids. Each binding must use its own
   * layout's types.
   */
  @NonNull
  public final CustomTextView primaryButton;

  @NonNull
  public final ButtonView secondaryButton;

  public ProfilePromptViewLargeIncompleteBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView builderSecondaryTextview, @NonNull CustomTextView builderTextview,
      @NonNull ImageView iconImageview, @NonNull ImageView iconImageviewBorder,
      @NonNull FrameLayout imageviewLayout, @NonNull CustomTextView primaryButton,
      @NonNull ButtonView secondaryButton) {
    this.rootView = rootView;
    this.builderSecondaryTextview = builderSecondaryTextview;
    this.builderTextview = builderTextview;
    this.iconImageview = iconImageview;
    this.iconImageviewBorder = iconImageviewBorder;
    this.imageviewLayout = imageviewLayout;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePromptViewLargeIncompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilePromptViewLargeIncompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's params for that container. attachToRoot
    // false means the returned view is the root, not the parent.
    View root = inflater.inflate(R.layout.profile_prompt_view_large_incomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilePromptViewLargeIncompleteBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.builder_secondary_textview;
      CustomTextView builderSecondaryTextview = ViewBindings.findChildViewById(rootView, id);
      if (builderSecondaryTextview == null) {
        break missingId;
      }

      id = R.id.builder_textview;
      CustomTextView builderTextview = ViewBindings.findChildViewById(rootView, id);
      if (builderTextview == null) {
        break missingId;
      }

      // icon_imageview and icon_imageview_border are two separate ImageViews resolved by separate
      // ids, checked in that order.
      id = R.id.icon_imageview;
      ImageView iconImageview = ViewBindings.findChildViewById(rootView, id);
      if (iconImageview == null) {
        break missingId;
      }

      id = R.id.icon_imageview_border;
      ImageView iconImageviewBorder = ViewBindings.findChildViewById(rootView, id);
      if (iconImageviewBorder == null) {
        break missingId;
      }

      id = R.id.imageview_layout;
      FrameLayout imageviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageviewLayout == null) {
        break missingId;
      }

      id = R.id.primary_button;
      CustomTextView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      ButtonView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, and only after all
      // seven children were found.
      return new ProfilePromptViewLargeIncompleteBinding((LinearLayout) rootView,
          builderSecondaryTextview, builderTextview, iconImageview, iconImageviewBorder,
          imageviewLayout, primaryButton, secondaryButton);
    }
    // id holds the value set just before the failing check, so a missing imageview_layout is
    // reported as "Missing required view with ID: <package>:id/imageview_layout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
