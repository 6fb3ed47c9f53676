/*
 * Wraps the inflated component_avatar_header layout, exposing its root LinearLayout and five child
 * views, among them a PulsatorLayout, as typed final fields. The inflate methods build the tree
 * and feed it to bind. bind looks up each child by id in a fixed order and either builds the
 * binding or throws a NullPointerException naming the first id it could not find.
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
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.SpinnerView;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public final class ComponentAvatarHeaderBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, which casts it to LinearLayout after the child lookups.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AvatarView avatarImage;

  @NonNull
  public final PulsatorLayout avatarPulse;

  @NonNull
  public final SpinnerView avatarSpinner;

  @NonNull
  public final CustomTextView avatarText;

  @NonNull
  public final IconView muteIcon;

  public ComponentAvatarHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView avatarImage,
      @NonNull PulsatorLayout avatarPulse, @NonNull SpinnerView avatarSpinner,
      @NonNull CustomTextView avatarText, @NonNull IconView muteIcon) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.avatarPulse = avatarPulse;
    this.avatarSpinner = avatarSpinner;
    this.avatarText = avatarText;
    this.muteIcon = muteIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentAvatarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentAvatarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below rather than to the inflater, so parent only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.component_avatar_header, parent, false);
    // A null parent with attachToParent true fails with NullPointerException on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentAvatarHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the failed lookup; if only muteIcon is missing, four lookups pass
    // and the message names muteIcon.
    missingId: {
      id = R.id.avatarImage;
      AvatarView avatarImage = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatarPulse;
      // A view of another class under this id throws ClassCastException here rather than reaching
      // the missing-view error.
      PulsatorLayout avatarPulse = (PulsatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (avatarPulse == null) {
        break missingId;
      }

      id = R.id.avatarSpinner;
      SpinnerView avatarSpinner = (SpinnerView) ViewBindings.findChildViewById(rootView, id);
      if (avatarSpinner == null) {
        break missingId;
      }

      id = R.id.avatarText;
      CustomTextView avatarText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (avatarText == null) {
        break missingId;
      }

      id = R.id.muteIcon;
      IconView muteIcon = (IconView) ViewBindings.findChildViewById(rootView, id);
      if (muteIcon == null) {
        break missingId;
      }

      // The root cast happens after all lookups, so a wrong root type is detected only once every
      // child was found.
      return new ComponentAvatarHeaderBinding((LinearLayout) rootView, avatarImage,
          avatarPulse, avatarSpinner, avatarText, muteIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
