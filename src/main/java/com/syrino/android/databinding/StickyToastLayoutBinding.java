/*
 * Binds the views of sticky_toast_layout, which is inflated straight into a caller's container
 * rather than under a root of its own. inflate attaches the layout's views to parent and then
 * binds parent itself. As a result, rootView is the caller's ViewGroup and is kept as a plain View
 * with no cast. bind finds right_icon_image_view, spinner_view and title_text_view in that order,
 * failing on the first that is absent.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

public final class StickyToastLayoutBinding implements ViewBinding {
  /**
   * When built through inflate, this is the caller's parent, not a view created by the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView rightIconImageView;

  @NonNull
  public final SpinnerView spinnerView;

  @NonNull
  public final CustomTextView titleTextView;

  public StickyToastLayoutBinding(@NonNull View rootView,
      @NonNull ImageView rightIconImageView, @NonNull SpinnerView spinnerView,
      @NonNull CustomTextView titleTextView) {
    this.rootView = rootView;
    this.rightIconImageView = rightIconImageView;
    this.spinnerView = spinnerView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Lookups cover every descendant of rootView, including views that were there before the
   * layout's views were added. If spinner_view is missing, the icon lookup passes and the message
   * names spinner_view.
   */
  @NonNull
  public static StickyToastLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.right_icon_image_view;
      ImageView rightIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightIconImageView == null) {
        break missingId;
      }

      id = R.id.spinner_view;
      SpinnerView spinnerView = ViewBindings.findChildViewById(rootView, id);
      if (spinnerView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      CustomTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new StickyToastLayoutBinding(rootView, rightIconImageView, spinnerView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * parent is required: the layout's views have nowhere else to go, and it becomes the binding's
   * root.
   */
  @NonNull
  public static StickyToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with a NullPointerException whose message is just "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent.
    inflater.inflate(R.layout.sticky_toast_layout, parent);
    // Binding parent rather than the inflater's result keeps rootView pointed at the container
    // that now holds the views.
    return bind(parent);
  }
}
