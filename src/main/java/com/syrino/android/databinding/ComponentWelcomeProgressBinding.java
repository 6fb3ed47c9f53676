/*
 * Binds the component_welcome_progress layout: a ConstraintLayout root with a button, a Material
 * linear progress indicator and a text label. inflate builds the tree and passes it to bind. bind
 * casts the root first, then looks up the button, bar and label in that order, throwing on the
 * first missing one with its resource name. pollChoiceComponent is the same object as rootView.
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

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.syrino.android.R;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentWelcomeProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout pollChoiceComponent;

  @NonNull
  public final ButtonView viewListButton;

  @NonNull
  public final LinearProgressIndicator welcomeProgressBar;

  @NonNull
  public final CustomTextView welcomeProgressLabel;

  public ComponentWelcomeProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout pollChoiceComponent, @NonNull ButtonView viewListButton,
      @NonNull LinearProgressIndicator welcomeProgressBar,
      @NonNull CustomTextView welcomeProgressLabel) {
    this.rootView = rootView;
    this.pollChoiceComponent = pollChoiceComponent;
    this.viewListButton = viewListButton;
    this.welcomeProgressBar = welcomeProgressBar;
    this.welcomeProgressLabel = welcomeProgressLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentWelcomeProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentWelcomeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so a given parent only lends layout params. attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.component_welcome_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentWelcomeProgressBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // even if every child exists.
      ConstraintLayout pollChoiceComponent = (ConstraintLayout) rootView;

      // The resource id is viewListButton as written, in camel case unlike the ids beside it, and
      // the error message names it that way.
      id = R.id.viewListButton;
      ButtonView viewListButton = ViewBindings.findChildViewById(rootView, id);
      if (viewListButton == null) {
        break missingId;
      }

      id = R.id.welcome_progress_bar;
      LinearProgressIndicator welcomeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (welcomeProgressBar == null) {
        break missingId;
      }

      id = R.id.welcome_progress_label;
      CustomTextView welcomeProgressLabel = ViewBindings.findChildViewById(rootView, id);
      if (welcomeProgressLabel == null) {
        break missingId;
      }

      return new ComponentWelcomeProgressBinding((ConstraintLayout) rootView, pollChoiceComponent,
          viewListButton, welcomeProgressBar, welcomeProgressLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
