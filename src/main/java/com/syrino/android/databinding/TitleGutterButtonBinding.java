/*
 * Binds title_gutter_button: a FrameLayout root holding a ButtonView and a PulsatorLayout. inflate
 * creates the tree and passes its root to bind. bind requires both button and button_pulse,
 * checked in that order, and throws naming the first one missing.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.ButtonView;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public final class TitleGutterButtonBinding implements ViewBinding {
  /**
   * Cast to FrameLayout in bind, so the layout must use that root type.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ButtonView button;

  /**
   * PulsatorLayout found by id beside the button; this class only stores the reference.
   */
  @NonNull
  public final PulsatorLayout buttonPulse;

  public TitleGutterButtonBinding(@NonNull FrameLayout rootView, @NonNull ButtonView button,
      @NonNull PulsatorLayout buttonPulse) {
    this.rootView = rootView;
    this.button = button;
    this.buttonPulse = buttonPulse;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached, with no container to derive layout params from.
   */
  @NonNull
  public static TitleGutterButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then calls addView, so bind always sees the layout root; parent
   * is needed whenever attachToParent is true.
   */
  @NonNull
  public static TitleGutterButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.title_gutter_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If button is missing, the block is left at once and button_pulse is never looked up, so only
   * the first absent id is ever reported.
   */
  @NonNull
  public static TitleGutterButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button;
      ButtonView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_pulse;
      PulsatorLayout buttonPulse = ViewBindings.findChildViewById(rootView, id);
      if (buttonPulse == null) {
        break missingId;
      }

      return new TitleGutterButtonBinding((FrameLayout) rootView, button, buttonPulse);
    }
    // Turns the stored id into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
