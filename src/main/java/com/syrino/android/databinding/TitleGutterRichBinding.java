/*
 * Wraps the title_gutter_rich layout, which has a FrameLayout root, an icon, super-title and title
 * text views, a pulse layout, and the LinearLayout holding the titles. The inflate overloads
 * create the tree and hand it to bind. bind resolves the five children in declaration order and
 * returns a binding only if every one exists. Otherwise it throws an exception naming the first ID
 * it could not find. The same bind can wrap a view inflated elsewhere, as long as that view
 * carries these IDs.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public final class TitleGutterRichBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final IconView avatarIcon;

  @NonNull
  public final CustomTextView superTitleText;

  @NonNull
  public final PulsatorLayout textPulse;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final CustomTextView titleText;

  public TitleGutterRichBinding(@NonNull FrameLayout rootView, @NonNull IconView avatarIcon,
      @NonNull CustomTextView superTitleText, @NonNull PulsatorLayout textPulse,
      @NonNull LinearLayout titleLayout, @NonNull CustomTextView titleText) {
    this.rootView = rootView;
    this.avatarIcon = avatarIcon;
    this.superTitleText = superTitleText;
    this.textPulse = textPulse;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleGutterRichBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleGutterRichBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Whether the root is actually added to it is
    // decided by the attachToParent check that follows.
    View root = inflater.inflate(R.layout.title_gutter_rich, parent, false);
    // A true attachToParent with a null parent fails on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleGutterRichBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id before searching. A break therefore leaves id pointing at
    // the first child that is absent, and no later lookups run.
    missingId: {
      id = R.id.avatar_icon;
      IconView avatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarIcon == null) {
        break missingId;
      }

      id = R.id.super_title_text;
      CustomTextView superTitleText = ViewBindings.findChildViewById(rootView, id);
      if (superTitleText == null) {
        break missingId;
      }

      id = R.id.text_pulse;
      PulsatorLayout textPulse = ViewBindings.findChildViewById(rootView, id);
      if (textPulse == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type throws ClassCastException here, after all
      // five lookups have succeeded.
      return new TitleGutterRichBinding((FrameLayout) rootView, avatarIcon, superTitleText, textPulse,
          titleLayout, titleText);
    }
    // For instance, a root lacking only title_text passes four checks and reaches this line with
    // id equal to R.id.title_text, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
