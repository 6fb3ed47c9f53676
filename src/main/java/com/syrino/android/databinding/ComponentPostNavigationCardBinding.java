/*
 * Binds the component_post_navigation_card layout, a RelativeLayout root with icon images, a
 * spinner, several CustomTextView labels and the LinearLayout and FrameLayout containers around
 * them. bind looks up ten children by id in a fixed order, stopping at the first absent one with a
 * NullPointerException that names its resource. The root itself fills postNavigationCard. Either
 * inflate overload creates the root and hands it to bind, attaching it to the parent first when
 * asked.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

public final class ComponentPostNavigationCardBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final ImageView messageIconImageview;

  @NonNull
  public final CustomTextView messageLabel;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final CustomTextView nextLabel;

  /**
   * Same object as rootView; bind casts the root into this field instead of searching for it.
   */
  @NonNull
  public final RelativeLayout postNavigationCard;

  @NonNull
  public final CustomTextView postTitle;

  @NonNull
  public final ImageView rightIconImageview;

  @NonNull
  public final SpinnerView spinner;

  @NonNull
  public final CustomTextView subtitle;

  @NonNull
  public final LinearLayout textLayout;

  /**
   * Stores the twelve references as given; they are verified only when the instance comes from
   * bind.
   */
  public ComponentPostNavigationCardBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout iconLayout, @NonNull ImageView messageIconImageview,
      @NonNull CustomTextView messageLabel, @NonNull LinearLayout messageLayout,
      @NonNull CustomTextView nextLabel, @NonNull RelativeLayout postNavigationCard,
      @NonNull CustomTextView postTitle, @NonNull ImageView rightIconImageview,
      @NonNull SpinnerView spinner, @NonNull CustomTextView subtitle,
      @NonNull LinearLayout textLayout) {
    this.rootView = rootView;
    this.iconLayout = iconLayout;
    this.messageIconImageview = messageIconImageview;
    this.messageLabel = messageLabel;
    this.messageLayout = messageLayout;
    this.nextLabel = nextLabel;
    this.postNavigationCard = postNavigationCard;
    this.postTitle = postTitle;
    this.rightIconImageview = rightIconImageview;
    this.spinner = spinner;
    this.subtitle = subtitle;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPostNavigationCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPostNavigationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters for the root, but attaching is left to
    // the addView below.
    View root = inflater.inflate(R.layout.component_post_navigation_card, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPostNavigationCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in declaration order; e.g. with the first five children present and post_title
    // absent, id ends as R.id.post_title and the message reports that name.
    missingId: {
      id = R.id.icon_layout;
      FrameLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.message_icon_imageview;
      ImageView messageIconImageview = ViewBindings.findChildViewById(rootView, id);
      if (messageIconImageview == null) {
        break missingId;
      }

      id = R.id.message_label;
      CustomTextView messageLabel = ViewBindings.findChildViewById(rootView, id);
      if (messageLabel == null) {
        break missingId;
      }

      id = R.id.message_layout;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.next_label;
      CustomTextView nextLabel = ViewBindings.findChildViewById(rootView, id);
      if (nextLabel == null) {
        break missingId;
      }

      // The cast sits between the fifth and sixth lookups, so a root that is not a RelativeLayout
      // fails with ClassCastException once icon_layout through next_label have been found.
      RelativeLayout postNavigationCard = (RelativeLayout) rootView;

      id = R.id.post_title;
      CustomTextView postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      id = R.id.right_icon_imageview;
      ImageView rightIconImageview = ViewBindings.findChildViewById(rootView, id);
      if (rightIconImageview == null) {
        break missingId;
      }

      id = R.id.spinner;
      // findChildViewById is generic in its return type, so declaring SpinnerView here inserts a
      // cast; a view with this id of another type fails with ClassCastException at this
      // assignment.
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.subtitle;
      CustomTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.text_layout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the rootView cast and postNavigationCard refer
      // to the same root object.
      return new ComponentPostNavigationCardBinding((RelativeLayout) rootView, iconLayout,
          messageIconImageview, messageLabel, messageLayout, nextLabel, postNavigationCard,
          postTitle, rightIconImageview, spinner, subtitle, textLayout);
    }
    // getResourceName maps the failing int id back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
