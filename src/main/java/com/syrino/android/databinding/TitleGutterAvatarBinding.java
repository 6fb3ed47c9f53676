/*
 * Holds references to the title_gutter_avatar views: an icon, a StackedAvatarView, a
 * PulsatorLayout, a spinner and a text view under a LinearLayout root. inflate builds the tree and
 * hands its root to bind. bind requires all five children and checks them in the order
 * avatar_icon, avatar_images, avatar_pulse, avatar_spinner, avatar_text. The first absent id
 * aborts with a NullPointerException naming it; otherwise the constructor stores the views in
 * final fields.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.SpinnerView;
import com.syrino.android.ui.views.StackedAvatarView;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public final class TitleGutterAvatarBinding implements ViewBinding {
  /**
   * Must be a LinearLayout, since bind casts the supplied root to that type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IconView avatarIcon;

  @NonNull
  public final StackedAvatarView avatarImages;

  /**
   * A PulsatorLayout from an external library, found through the same id lookup as the app's own
   * views.
   */
  @NonNull
  public final PulsatorLayout avatarPulse;

  @NonNull
  public final SpinnerView avatarSpinner;

  @NonNull
  public final CustomTextView avatarText;

  public TitleGutterAvatarBinding(@NonNull LinearLayout rootView, @NonNull IconView avatarIcon,
      @NonNull StackedAvatarView avatarImages, @NonNull PulsatorLayout avatarPulse,
      @NonNull SpinnerView avatarSpinner, @NonNull CustomTextView avatarText) {
    this.rootView = rootView;
    this.avatarIcon = avatarIcon;
    this.avatarImages = avatarImages;
    this.avatarPulse = avatarPulse;
    this.avatarSpinner = avatarSpinner;
    this.avatarText = avatarText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root has no parent-derived layout params until it is added.
   */
  @NonNull
  public static TitleGutterAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; addView is called here instead so bind gets the layout's own
   * root. When attachToParent is true, parent must not be null.
   */
  @NonNull
  public static TitleGutterAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.title_gutter_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The avatar views are searched among rootView's descendants, never the root itself. If only
   * avatar_text is missing, four lookups succeed and the exception names avatar_text.
   */
  @NonNull
  public static TitleGutterAvatarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.avatar_icon;
      IconView avatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarIcon == null) {
        break missingId;
      }

      id = R.id.avatar_images;
      StackedAvatarView avatarImages = ViewBindings.findChildViewById(rootView, id);
      if (avatarImages == null) {
        break missingId;
      }

      id = R.id.avatar_pulse;
      // The generic findChildViewById returns the type of the assigned variable, so a view with
      // this id but another class fails with ClassCastException.
      PulsatorLayout avatarPulse = ViewBindings.findChildViewById(rootView, id);
      if (avatarPulse == null) {
        break missingId;
      }

      id = R.id.avatar_spinner;
      SpinnerView avatarSpinner = ViewBindings.findChildViewById(rootView, id);
      if (avatarSpinner == null) {
        break missingId;
      }

      id = R.id.avatar_text;
      CustomTextView avatarText = ViewBindings.findChildViewById(rootView, id);
      if (avatarText == null) {
        break missingId;
      }

      return new TitleGutterAvatarBinding((LinearLayout) rootView, avatarIcon, avatarImages,
          avatarPulse, avatarSpinner, avatarText);
    }
    // Looks up the resource name of the id left by the break so the error says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
