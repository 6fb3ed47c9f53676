/*
 * Gives typed access to the ten required child views of the onboarding footer layout, along with
 * its LinearLayout root. inflate creates the tree and hands it to bind, which searches for each id
 * in turn. A missing id makes bind skip the constructor and throw NullPointerException naming that
 * id. When all the ids are found, it casts the root and builds the holder, whose fields never
 * change afterward. Callers can also use bind on a tree they inflated themselves.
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

/**
 * The constructor takes views as given; only bind checks them, so a holder built directly skips
 * the existence and type checks.
 */
public final class ComponentInternalOnboardingFooterBinding implements ViewBinding {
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

  /**
   * The same object as rootView under a second name; bind gets it by casting the root, not by a
   * lookup.
   */
  @NonNull
  public final LinearLayout root;

  public ComponentInternalOnboardingFooterBinding(@NonNull LinearLayout rootView,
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
  public static ComponentInternalOnboardingFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentInternalOnboardingFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the footer root; when attachToParent
    // is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.component_internal_onboarding_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentInternalOnboardingFooterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // id is overwritten just before each search, so a break leaves it holding the id that failed.
    // Example: if action_button and action_button_layout are present but back_button is absent, id
    // ends as R.id.back_button, the message names back_button, and controls_layout onward are
    // never searched.
    missingId: {
      id = R.id.action_button;
      // findChildViewById searches the root's descendants and returns null when none has this id;
      // a view with the id but a different class fails the generic cast with ClassCastException
      // rather than reaching the break.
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
      SpinnerView retryProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (retryProgressBar == null) {
        break missingId;
      }

      // Reached only after all ten lookups have succeeded, so a root that is not a LinearLayout
      // fails here with ClassCastException, not with the missing-view message.
      LinearLayout root = (LinearLayout) rootView;

      return new ComponentInternalOnboardingFooterBinding((LinearLayout) rootView, actionButton,
          actionButtonLayout, backButton, controlsLayout, nextButton, progressBar,
          progressBarContainer, retryButton, retryImage, retryProgressBar, root);
    }
    // getResourceName turns the int id into a readable package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
