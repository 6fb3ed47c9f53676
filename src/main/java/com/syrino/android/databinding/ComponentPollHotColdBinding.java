/*
 * Binds the views of the component_poll_hot_cold layout to typed final fields, so callers reach
 * them without repeated lookups. Either inflate overload creates the root view and hands it to
 * bind. bind looks up each required child by id and throws a NullPointerException naming the first
 * one it cannot find; otherwise it builds the binding through the constructor. The root must be a
 * ConstraintLayout, and it is stored twice, as rootView and as componentHotColdLayout.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.ChartView;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentPollHotColdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView balloonImageview;

  @NonNull
  public final View balloonPositionView;

  @NonNull
  public final ChartView chartView;

  /**
   * Refers to the same object as rootView, because bind casts the root into this field instead of
   * searching for a child with this id.
   */
  @NonNull
  public final ConstraintLayout componentHotColdLayout;

  @NonNull
  public final AsyncShapeableImageView markerAvatar;

  @NonNull
  public final View markerLine;

  @NonNull
  public final CustomTextView negativeTextview;

  @NonNull
  public final View noVoteView;

  @NonNull
  public final CustomTextView positiveTextview;

  public ComponentPollHotColdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView balloonImageview, @NonNull View balloonPositionView,
      @NonNull ChartView chartView, @NonNull ConstraintLayout componentHotColdLayout,
      @NonNull AsyncShapeableImageView markerAvatar, @NonNull View markerLine,
      @NonNull CustomTextView negativeTextview, @NonNull View noVoteView,
      @NonNull CustomTextView positiveTextview) {
    this.rootView = rootView;
    this.balloonImageview = balloonImageview;
    this.balloonPositionView = balloonPositionView;
    this.chartView = chartView;
    this.componentHotColdLayout = componentHotColdLayout;
    this.markerAvatar = markerAvatar;
    this.markerLine = markerLine;
    this.negativeTextview = negativeTextview;
    this.noVoteView = noVoteView;
    this.positiveTextview = positiveTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPollHotColdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPollHotColdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters for that parent type, while false
    // stops the inflater from attaching it; the addView below attaches it when asked.
    View root = inflater.inflate(R.layout.component_poll_hot_cold, parent, false);
    // With attachToParent true and a null parent, the call on parent throws a NullPointerException
    // before any binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view still throws even though the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ComponentPollHotColdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so after a break it holds the failing id; e.g. with
    // both balloon views found but chartView absent, id is R.id.chartView and the message names
    // that resource.
    missingId: {
      id = R.id.balloonImageview;
      ImageView balloonImageview = ViewBindings.findChildViewById(rootView, id);
      if (balloonImageview == null) {
        break missingId;
      }

      id = R.id.balloonPositionView;
      View balloonPositionView = ViewBindings.findChildViewById(rootView, id);
      if (balloonPositionView == null) {
        break missingId;
      }

      id = R.id.chartView;
      // findChildViewById is generic in its return type, so assigning to ChartView inserts a cast;
      // a view with this id of another type fails here with ClassCastException.
      ChartView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException rather than with
      // the missing-view error.
      ConstraintLayout componentHotColdLayout = (ConstraintLayout) rootView;

      id = R.id.marker_avatar;
      AsyncShapeableImageView markerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (markerAvatar == null) {
        break missingId;
      }

      id = R.id.marker_line;
      View markerLine = ViewBindings.findChildViewById(rootView, id);
      if (markerLine == null) {
        break missingId;
      }

      id = R.id.negativeTextview;
      CustomTextView negativeTextview = ViewBindings.findChildViewById(rootView, id);
      if (negativeTextview == null) {
        break missingId;
      }

      id = R.id.no_vote_view;
      View noVoteView = ViewBindings.findChildViewById(rootView, id);
      if (noVoteView == null) {
        break missingId;
      }

      id = R.id.positiveTextview;
      CustomTextView positiveTextview = ViewBindings.findChildViewById(rootView, id);
      if (positiveTextview == null) {
        break missingId;
      }

      return new ComponentPollHotColdBinding((ConstraintLayout) rootView, balloonImageview,
          balloonPositionView, chartView, componentHotColdLayout, markerAvatar, markerLine,
          negativeTextview, noVoteView, positiveTextview);
    }
    // getResourceName turns the numeric id into its resource name, so the exception identifies the
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
