/*
 * Binds the component_welcome_detail layout: a ConstraintLayout root with a close icon, a title
 * and a subtitle. inflate builds the tree and passes it to bind. bind looks up the close button,
 * subtitle and title in that order, throwing on the first missing one with its resource name.
 * pollChoiceComponent is the root itself, not a child.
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
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class ComponentWelcomeDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IconView closeButton;

  @NonNull
  public final ConstraintLayout pollChoiceComponent;

  @NonNull
  public final CustomTextView welcomeSubtitle;

  @NonNull
  public final CustomTextView welcomeTitle;

  /**
   * Argument order differs from field order, with closeButton last. The two CustomTextView
   * arguments come subtitle before title, so passing them in the wrong order would swap them
   * without a type error.
   */
  public ComponentWelcomeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout pollChoiceComponent, @NonNull CustomTextView welcomeSubtitle,
      @NonNull CustomTextView welcomeTitle, @NonNull IconView closeButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.pollChoiceComponent = pollChoiceComponent;
    this.welcomeSubtitle = welcomeSubtitle;
    this.welcomeTitle = welcomeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentWelcomeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentWelcomeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_welcome_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentWelcomeDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.close_button;
      IconView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root of another type throws ClassCastException
      // only if close_button was found, and before the subtitle and title are looked up.
      ConstraintLayout pollChoiceComponent = (ConstraintLayout) rootView;

      id = R.id.welcome_subtitle;
      CustomTextView welcomeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSubtitle == null) {
        break missingId;
      }

      id = R.id.welcome_title;
      CustomTextView welcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitle == null) {
        break missingId;
      }

      return new ComponentWelcomeDetailBinding((ConstraintLayout) rootView, pollChoiceComponent,
          welcomeSubtitle, welcomeTitle, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
