/*
 * Wraps the inflated comment pager layout and holds a badge, an inner layout, a spinner and a text
 * view as typed fields. Either inflate method inflates the layout and passes the root to bind.
 * bind resolves all four children by ID and creates the binding only when every one is present.
 * Otherwise it throws a NullPointerException that names the first ID not found.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

public final class ComponentCommentPagerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomTextView pagerBadge;

  /**
   * Unlike the root, this RelativeLayout comes from an ID lookup under the root, so it is
   * whichever view carries pager_layout.
   */
  @NonNull
  public final RelativeLayout pagerLayout;

  @NonNull
  public final SpinnerView pagerSpinner;

  @NonNull
  public final CustomTextView pagerText;

  public ComponentCommentPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView pagerBadge, @NonNull RelativeLayout pagerLayout,
      @NonNull SpinnerView pagerSpinner, @NonNull CustomTextView pagerText) {
    this.rootView = rootView;
    this.pagerBadge = pagerBadge;
    this.pagerLayout = pagerLayout;
    this.pagerSpinner = pagerSpinner;
    this.pagerText = pagerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCommentPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCommentPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns this layout's RelativeLayout root, which bind
    // expects, rather than the parent. Attaching is done separately, so a null parent with
    // attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.component_comment_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCommentPagerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so the break carries that ID to the throw.
    // The order is pager_badge, pager_layout, pager_spinner, pager_text. A layout missing only the
    // spinner and the text therefore reports pager_spinner.
    missingId: {
      id = R.id.pager_badge;
      CustomTextView pagerBadge = ViewBindings.findChildViewById(rootView, id);
      if (pagerBadge == null) {
        break missingId;
      }

      id = R.id.pager_layout;
      RelativeLayout pagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (pagerLayout == null) {
        break missingId;
      }

      id = R.id.pager_spinner;
      SpinnerView pagerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pagerSpinner == null) {
        break missingId;
      }

      id = R.id.pager_text;
      CustomTextView pagerText = ViewBindings.findChildViewById(rootView, id);
      if (pagerText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, which throws ClassCastException if the layout's root
      // is another type.
      return new ComponentCommentPagerBinding((RelativeLayout) rootView, pagerBadge, pagerLayout,
          pagerSpinner, pagerText);
    }
    // The numeric ID is converted to its resource name, in the form package:id/pager_text, so the
    // exception says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
