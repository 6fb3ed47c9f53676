/*
 * Binds the bug-report form layout into typed fields. The layout holds paired labels and inputs
 * for title, description, steps, expected and actual results, a screenshot preview with its title,
 * squad and user buttons with labels and dividers, and an included top bar. inflate builds the
 * tree under a FrameLayout root and hands it to bind. bind resolves twenty ids one at a time in a
 * labeled block, and the first id it cannot find becomes the NullPointerException message. The top
 * bar is stored as its own ComponentTitleBinding rather than as a raw view, so its contents are
 * reached through that object.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.CustomTextView;

public final class BugReportFragmentBinding implements ViewBinding {
  /**
   * getRoot returns this as a FrameLayout, so callers can use FrameLayout methods without a cast.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CustomEditText actualResultsEditText;

  @NonNull
  public final CustomTextView actualResultsTextView;

  /**
   * bugDivider, squadDivider and userDivider are looked up as plain View, so any view type
   * carrying these ids satisfies the binding.
   */
  @NonNull
  public final View bugDivider;

  @NonNull
  public final CustomEditText descriptionEditText;

  @NonNull
  public final CustomTextView descriptionTextView;

  @NonNull
  public final CustomEditText expectedResultsEditText;

  @NonNull
  public final CustomTextView expectedResultsTextView;

  /**
   * screenshotImageView is a framework ImageView, unlike the custom text and edit views around it.
   */
  @NonNull
  public final ImageView screenshotImageView;

  @NonNull
  public final CustomTextView screenshotTitleText;

  @NonNull
  public final ButtonView squadButton;

  @NonNull
  public final View squadDivider;

  @NonNull
  public final CustomTextView squadTextView;

  @NonNull
  public final CustomEditText stepsEditText;

  @NonNull
  public final CustomTextView stepsTextView;

  @NonNull
  public final CustomEditText titleEditText;

  @NonNull
  public final CustomTextView titleTextView;

  /**
   * Holds the nested binding for the included top bar, not the view itself. It was built by
   * ComponentTitleBinding.bind from the view found under R.id.topBarLayout.
   */
  @NonNull
  public final ComponentTitleBinding topBarLayout;

  @NonNull
  public final ButtonView userButton;

  @NonNull
  public final View userDivider;

  @NonNull
  public final CustomTextView userTextView;

  /**
   * Arguments are matched by position, and several share a type: eight are CustomTextView, five
   * are CustomEditText, three are View and two are ButtonView. Swapping two of the same type still
   * compiles but wires the wrong views, so keep this order in step with the final call in bind.
   */
  public BugReportFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull CustomEditText actualResultsEditText, @NonNull CustomTextView actualResultsTextView,
      @NonNull View bugDivider, @NonNull CustomEditText descriptionEditText,
      @NonNull CustomTextView descriptionTextView, @NonNull CustomEditText expectedResultsEditText,
      @NonNull CustomTextView expectedResultsTextView, @NonNull ImageView screenshotImageView,
      @NonNull CustomTextView screenshotTitleText, @NonNull ButtonView squadButton,
      @NonNull View squadDivider, @NonNull CustomTextView squadTextView,
      @NonNull CustomEditText stepsEditText, @NonNull CustomTextView stepsTextView,
      @NonNull CustomEditText titleEditText, @NonNull CustomTextView titleTextView,
      @NonNull ComponentTitleBinding topBarLayout, @NonNull ButtonView userButton,
      @NonNull View userDivider, @NonNull CustomTextView userTextView) {
    this.rootView = rootView;
    this.actualResultsEditText = actualResultsEditText;
    this.actualResultsTextView = actualResultsTextView;
    this.bugDivider = bugDivider;
    this.descriptionEditText = descriptionEditText;
    this.descriptionTextView = descriptionTextView;
    this.expectedResultsEditText = expectedResultsEditText;
    this.expectedResultsTextView = expectedResultsTextView;
    this.screenshotImageView = screenshotImageView;
    this.screenshotTitleText = screenshotTitleText;
    this.squadButton = squadButton;
    this.squadDivider = squadDivider;
    this.squadTextView = squadTextView;
    this.stepsEditText = stepsEditText;
    this.stepsTextView = stepsTextView;
    this.titleEditText = titleEditText;
    this.titleTextView = titleTextView;
    this.topBarLayout = topBarLayout;
    this.userButton = userButton;
    this.userDivider = userDivider;
    this.userTextView = userTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BugReportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a standalone tree with no parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BugReportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below rather than by the inflater, so the returned root
    // is always the inflated FrameLayout. Passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.bug_report_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BugReportFragmentBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. For example, if the first thirteen ids resolve and
    // stepsTextView is absent, the break leaves id at R.id.stepsTextView. The six later ids are
    // never checked, so one failure reports only one missing view even if more are absent.
    int id;
    missingId: {
      id = R.id.actualResultsEditText;
      CustomEditText actualResultsEditText = ViewBindings.findChildViewById(rootView, id);
      if (actualResultsEditText == null) {
        break missingId;
      }

      id = R.id.actualResultsTextView;
      CustomTextView actualResultsTextView = ViewBindings.findChildViewById(rootView, id);
      if (actualResultsTextView == null) {
        break missingId;
      }

      id = R.id.bugDivider;
      View bugDivider = ViewBindings.findChildViewById(rootView, id);
      if (bugDivider == null) {
        break missingId;
      }

      id = R.id.descriptionEditText;
      CustomEditText descriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEditText == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      CustomTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.expectedResultsEditText;
      CustomEditText expectedResultsEditText = ViewBindings.findChildViewById(rootView, id);
      if (expectedResultsEditText == null) {
        break missingId;
      }

      id = R.id.expectedResultsTextView;
      CustomTextView expectedResultsTextView = ViewBindings.findChildViewById(rootView, id);
      if (expectedResultsTextView == null) {
        break missingId;
      }

      id = R.id.screenshotImageView;
      ImageView screenshotImageView = ViewBindings.findChildViewById(rootView, id);
      if (screenshotImageView == null) {
        break missingId;
      }

      id = R.id.screenshotTitleText;
      CustomTextView screenshotTitleText = ViewBindings.findChildViewById(rootView, id);
      if (screenshotTitleText == null) {
        break missingId;
      }

      id = R.id.squadButton;
      ButtonView squadButton = ViewBindings.findChildViewById(rootView, id);
      if (squadButton == null) {
        break missingId;
      }

      id = R.id.squadDivider;
      View squadDivider = ViewBindings.findChildViewById(rootView, id);
      if (squadDivider == null) {
        break missingId;
      }

      id = R.id.squadTextView;
      CustomTextView squadTextView = ViewBindings.findChildViewById(rootView, id);
      if (squadTextView == null) {
        break missingId;
      }

      id = R.id.stepsEditText;
      CustomEditText stepsEditText = ViewBindings.findChildViewById(rootView, id);
      if (stepsEditText == null) {
        break missingId;
      }

      id = R.id.stepsTextView;
      CustomTextView stepsTextView = ViewBindings.findChildViewById(rootView, id);
      if (stepsTextView == null) {
        break missingId;
      }

      id = R.id.titleEditText;
      CustomEditText titleEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleEditText == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      CustomTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topBarLayout;
      // Only existence is checked here. The found view is kept as a plain View because it is
      // passed on to the nested binding rather than stored.
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      // Builds the top bar's binding before the remaining three lookups run. The constructor
      // receives this wrapped object, not the raw view.
      ComponentTitleBinding binding_topBarLayout = ComponentTitleBinding.bind(topBarLayout);

      id = R.id.userButton;
      ButtonView userButton = ViewBindings.findChildViewById(rootView, id);
      if (userButton == null) {
        break missingId;
      }

      id = R.id.userDivider;
      View userDivider = ViewBindings.findChildViewById(rootView, id);
      if (userDivider == null) {
        break missingId;
      }

      id = R.id.userTextView;
      CustomTextView userTextView = ViewBindings.findChildViewById(rootView, id);
      if (userTextView == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all twenty lookups succeed, so a root of another
      // type passes the id checks and then throws ClassCastException.
      return new BugReportFragmentBinding((FrameLayout) rootView, actualResultsEditText,
          actualResultsTextView, bugDivider, descriptionEditText, descriptionTextView,
          expectedResultsEditText, expectedResultsTextView, screenshotImageView,
          screenshotTitleText, squadButton, squadDivider, squadTextView, stepsEditText,
          stepsTextView, titleEditText, titleTextView, binding_topBarLayout, userButton, userDivider,
          userTextView);
    }
    // Reached only through a break, with id still naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
