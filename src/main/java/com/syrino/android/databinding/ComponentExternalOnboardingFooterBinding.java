/*
 * Binds the external onboarding footer layout, a LinearLayout root with ten required descendants
 * that include buttons, a progress bar with its container, and a retry area with an image and a
 * SpinnerView. The inflate overloads inflate the layout and call bind. bind finds each descendant
 * by ID in a fixed order and throws a NullPointerException naming the first ID that is missing.
 * The root view is stored twice, as rootView and as root.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

public final class ComponentExternalOnboardingFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView actionButton;

  @NonNull
  public final LinearLayout actionButtonLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout controlsLayout;

  @NonNull
  public final ButtonView nextButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressBarContainer;

  @NonNull
  public final FrameLayout retryButton;

  @NonNull
  public final ImageView retryImage;

  @NonNull
  public final SpinnerView retryProgressBar;

  @NonNull
  public final LinearLayout root;

  public ComponentExternalOnboardingFooterBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView actionButton, @NonNull LinearLayout actionButtonLayout,
      @NonNull ImageView backButton, @NonNull RelativeLayout controlsLayout,
      @NonNull ButtonView nextButton, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout progressBarContainer, @NonNull FrameLayout retryButton,
      @NonNull ImageView retryImage, @NonNull SpinnerView retryProgressBar,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionButtonLayout = actionButtonLayout;
    this.backButton = backButton;
    this.controlsLayout = controlsLayout;
    this.nextButton = nextButton;
    this.progressBar = progressBar;
    this.progressBarContainer = progressBarContainer;
    this.retryButton = retryButton;
    this.retryImage = retryImage;
    this.retryProgressBar = retryProgressBar;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentExternalOnboardingFooterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentExternalOnboardingFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView attaches the view afterwards and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.component_external_onboarding_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentExternalOnboardingFooterBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view was not found; id holds its ID.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the missing view. For
      // example, if back_button is absent, id is R.id.back_button when the block exits, and
      // action_button and action_button_layout have already been found.
      id = R.id.action_button;
      // The view with ID action_button is typed as a CustomTextView, and retry_button below is
      // typed as a FrameLayout. A view with a matching ID but a different class throws
      // ClassCastException on assignment instead of being reported as missing.
      CustomTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.action_button_layout;
      LinearLayout actionButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonLayout == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.controls_layout;
      RelativeLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.next_button;
      ButtonView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_container;
      FrameLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.retry_button;
      FrameLayout retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.retry_image;
      ImageView retryImage = ViewBindings.findChildViewById(rootView, id);
      if (retryImage == null) {
        break missingId;
      }

      id = R.id.retry_progress_bar;
      // This is the last of the ten lookups; only after it succeeds is the root itself touched.
      SpinnerView retryProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (retryProgressBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child lookup, so a missing child is
      // reported before a wrong root type; this is the reverse of layouts whose root-as-child cast
      // comes first.
      LinearLayout root = (LinearLayout) rootView;

      return new ComponentExternalOnboardingFooterBinding((LinearLayout) rootView, actionButton,
          actionButtonLayout, backButton, controlsLayout, nextButton, progressBar,
          progressBarContainer, retryButton, retryImage, retryProgressBar, root);
    }
    // The ID that was current at the break is converted to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
