/*
 * Binds the poll_percent_result_layout view tree: the LinearLayout root plus a content text, an
 * indicator image, a graph container, the percent number and symbol texts, and two progress bars.
 * inflate builds the tree and passes it to bind, which finds the seven children by id in
 * declaration order and gives them to the constructor. The two bars are distinct views found under
 * separate ids, progressBar and progressBar_background, so code must pick the right field to
 * update. Any absent child stops binding with an exception naming its resource.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.CustomTextView;

public final class PollPercentResultLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView contentTextview;

  @NonNull
  public final AsyncShapeableImageView indicatorImageview;

  @NonNull
  public final RelativeLayout percentGraphLayout;

  @NonNull
  public final CustomTextView percentSymbol;

  @NonNull
  public final CustomTextView percentTextview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarBackground;

  public PollPercentResultLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView contentTextview, @NonNull AsyncShapeableImageView indicatorImageview,
      @NonNull RelativeLayout percentGraphLayout, @NonNull CustomTextView percentSymbol,
      @NonNull CustomTextView percentTextview, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBarBackground) {
    this.rootView = rootView;
    this.contentTextview = contentTextview;
    this.indicatorImageview = indicatorImageview;
    this.percentGraphLayout = percentGraphLayout;
    this.percentSymbol = percentSymbol;
    this.percentTextview = percentTextview;
    this.progressBar = progressBar;
    this.progressBarBackground = progressBarBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PollPercentResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it gets no layout params from one. A caller that
    // adds it to a container later gets that container's defaults unless it supplies its own
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollPercentResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, the inflater uses it only to build the root's layout params. false
    // keeps the inflater from attaching, so the returned view is the root that bind expects.
    View root = inflater.inflate(R.layout.poll_percent_result_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollPercentResultLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.content_textview;
      CustomTextView contentTextview = ViewBindings.findChildViewById(rootView, id);
      if (contentTextview == null) {
        break missingId;
      }

      id = R.id.indicator_imageview;
      // indicator_imageview is the second check, so if content_textview is also missing, that
      // earlier id is the one reported.
      AsyncShapeableImageView indicatorImageview = ViewBindings.findChildViewById(rootView, id);
      if (indicatorImageview == null) {
        break missingId;
      }

      id = R.id.percent_graph_layout;
      RelativeLayout percentGraphLayout = ViewBindings.findChildViewById(rootView, id);
      if (percentGraphLayout == null) {
        break missingId;
      }

      id = R.id.percent_symbol;
      CustomTextView percentSymbol = ViewBindings.findChildViewById(rootView, id);
      if (percentSymbol == null) {
        break missingId;
      }

      id = R.id.percent_textview;
      CustomTextView percentTextview = ViewBindings.findChildViewById(rootView, id);
      if (percentTextview == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBar_background;
      ProgressBar progressBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBackground == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the field order.
      // progressBar and progressBarBackground must stay in this order: both are ProgressBar, so a
      // swap would still compile.
      return new PollPercentResultLayoutBinding((LinearLayout) rootView, contentTextview,
          indicatorImageview, percentGraphLayout, percentSymbol, percentTextview, progressBar,
          progressBarBackground);
    }
    // getResourceName turns the int id into its name, so a missing percent symbol reads as
    // "Missing required view with ID: <package>:id/percent_symbol".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
