/*
 * Wraps the two-price row layout: a LinearLayout root with a left price, a separator line, a text
 * view between them and a right price. inflate builds the layout and hands its root to bind. bind
 * looks up the four children by id in order and throws a NullPointerException naming the first id
 * it cannot find.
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
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentProductListItemPriceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView leftPrice;

  @NonNull
  public final View line;

  @NonNull
  public final CustomTextView orTextview;

  @NonNull
  public final CustomTextView rightPrice;

  public ComponentProductListItemPriceBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView leftPrice, @NonNull View line, @NonNull CustomTextView orTextview,
      @NonNull CustomTextView rightPrice) {
    this.rootView = rootView;
    this.leftPrice = leftPrice;
    this.line = line;
    this.orTextview = orTextview;
    this.rightPrice = rightPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentProductListItemPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentProductListItemPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept false here and done by addView below, so that a true flag adds the root
    // once. A true flag with a null parent fails at that call.
    View root = inflater.inflate(R.layout.component_product_list_item_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentProductListItemPriceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id still set to the view being searched. For example, if
    // left_price and line exist but or_textview does not, the error names or_textview, and
    // right_price is never checked.
    missingId: {
      id = R.id.left_price;
      CustomTextView leftPrice = ViewBindings.findChildViewById(rootView, id);
      if (leftPrice == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.or_textview;
      CustomTextView orTextview = ViewBindings.findChildViewById(rootView, id);
      if (orTextview == null) {
        break missingId;
      }

      id = R.id.right_price;
      CustomTextView rightPrice = ViewBindings.findChildViewById(rootView, id);
      if (rightPrice == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type throws ClassCastException
      // here.
      return new ComponentProductListItemPriceBinding((LinearLayout) rootView, leftPrice, line,
          orTextview, rightPrice);
    }
    // Only reachable by a break. The message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
