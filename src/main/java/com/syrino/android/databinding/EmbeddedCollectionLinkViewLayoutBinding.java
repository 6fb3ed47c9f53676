/*
 * Binds the embedded_collection_link_view_layout block, a ConstraintLayout holding stacked
 * avatars, a border background view, a button, a remove icon and a title. Both inflate overloads
 * end in bind. bind resolves the five children by id in order and returns them typed, or throws a
 * NullPointerException naming the first id not found.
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
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.StackedAvatarView;

public final class EmbeddedCollectionLinkViewLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final StackedAvatarView linkAvatars;

  /**
   * Declared only as View, so any view class carrying the link_border_bg id satisfies bind here.
   */
  @NonNull
  public final View linkBorderBg;

  @NonNull
  public final ButtonView linkButton;

  @NonNull
  public final IconView linkRemoveButton;

  @NonNull
  public final CustomTextView linkTitle;

  public EmbeddedCollectionLinkViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull StackedAvatarView linkAvatars, @NonNull View linkBorderBg,
      @NonNull ButtonView linkButton, @NonNull IconView linkRemoveButton,
      @NonNull CustomTextView linkTitle) {
    this.rootView = rootView;
    this.linkAvatars = linkAvatars;
    this.linkBorderBg = linkBorderBg;
    this.linkButton = linkButton;
    this.linkRemoveButton = linkRemoveButton;
    this.linkTitle = linkTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmbeddedCollectionLinkViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmbeddedCollectionLinkViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the ConstraintLayout root itself instead of parent, which the
    // cast in bind depends on.
    View root = inflater.inflate(R.layout.embedded_collection_link_view_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmbeddedCollectionLinkViewLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The order decides which id is reported. With link_button and link_title both absent, id is
      // link_button when the block is left, and link_remove_button and link_title are not
      // searched.
      id = R.id.link_avatars;
      StackedAvatarView linkAvatars = ViewBindings.findChildViewById(rootView, id);
      if (linkAvatars == null) {
        break missingId;
      }

      id = R.id.link_border_bg;
      // link_border_bg, link_remove_button and link_title also appear in
      // EmbeddedEventLinkSmallViewLayoutBinding; each lookup is scoped to this rootView, so the
      // two layouts don't interfere.
      View linkBorderBg = ViewBindings.findChildViewById(rootView, id);
      if (linkBorderBg == null) {
        break missingId;
      }

      id = R.id.link_button;
      ButtonView linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      id = R.id.link_remove_button;
      IconView linkRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (linkRemoveButton == null) {
        break missingId;
      }

      id = R.id.link_title;
      CustomTextView linkTitle = ViewBindings.findChildViewById(rootView, id);
      if (linkTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all five
      // lookups have passed.
      return new EmbeddedCollectionLinkViewLayoutBinding((ConstraintLayout) rootView, linkAvatars,
          linkBorderBg, linkButton, linkRemoveButton, linkTitle);
    }
    // id holds the failed lookup and is resolved to a full name such as
    // "com.syrino.android:id/link_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
