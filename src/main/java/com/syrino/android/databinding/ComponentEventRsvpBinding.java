/*
 * Binds the RSVP component layout, a LinearLayout root that holds three required ButtonView
 * children. The inflate overloads inflate the layout and hand it to bind. bind checks the maybe,
 * no and yes buttons in that order and throws a NullPointerException naming the first one it
 * cannot find. The root view is stored twice, as rootView and as componentEventRsvp.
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
import com.syrino.android.ui.views.ButtonView;

public final class ComponentEventRsvpBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout componentEventRsvp;

  @NonNull
  public final ButtonView rsvpMaybeButton;

  @NonNull
  public final ButtonView rsvpNoButton;

  @NonNull
  public final ButtonView rsvpYesButton;

  public ComponentEventRsvpBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout componentEventRsvp, @NonNull ButtonView rsvpMaybeButton,
      @NonNull ButtonView rsvpNoButton, @NonNull ButtonView rsvpYesButton) {
    this.rootView = rootView;
    this.componentEventRsvp = componentEventRsvp;
    this.rsvpMaybeButton = rsvpMaybeButton;
    this.rsvpNoButton = rsvpNoButton;
    this.rsvpYesButton = rsvpYesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentEventRsvpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentEventRsvpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; addView attaches afterwards and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.component_event_rsvp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentEventRsvpBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view was not found; id holds its ID.
    int id;
    missingId: {
      // componentEventRsvp is the root view itself, so it needs no ID lookup. It is cast before
      // any button is checked, which means a non-LinearLayout root throws ClassCastException
      // before a missing button could be reported.
      LinearLayout componentEventRsvp = (LinearLayout) rootView;

      // If both rsvp_no_button and rsvp_yes_button are missing, only rsvp_no_button is named,
      // because the first failed lookup breaks out of the block.
      id = R.id.rsvp_maybe_button;
      ButtonView rsvpMaybeButton = ViewBindings.findChildViewById(rootView, id);
      if (rsvpMaybeButton == null) {
        break missingId;
      }

      id = R.id.rsvp_no_button;
      ButtonView rsvpNoButton = ViewBindings.findChildViewById(rootView, id);
      if (rsvpNoButton == null) {
        break missingId;
      }

      id = R.id.rsvp_yes_button;
      ButtonView rsvpYesButton = ViewBindings.findChildViewById(rootView, id);
      if (rsvpYesButton == null) {
        break missingId;
      }

      return new ComponentEventRsvpBinding((LinearLayout) rootView, componentEventRsvp,
          rsvpMaybeButton, rsvpNoButton, rsvpYesButton);
    }
    // The numeric ID held when the block was left becomes a resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
