/*
 * Binds the price_view_layout tree, a LinearLayout root with four CustomTextView children for a
 * bottom label, the price amount, a starting-at line and a token-required line. inflate builds the
 * tree, bind resolves the four children in that order, and the constructor stores them in public
 * final fields. Because all four children share one type, only the id used for each lookup keeps
 * the fields apart.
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

public final class PriceViewLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView bottomLabel;

  @NonNull
  public final CustomTextView priceAmount;

  @NonNull
  public final CustomTextView startingAtText;

  @NonNull
  public final CustomTextView tokenRequiredText;

  public PriceViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView bottomLabel, @NonNull CustomTextView priceAmount,
      @NonNull CustomTextView startingAtText, @NonNull CustomTextView tokenRequiredText) {
    this.rootView = rootView;
    this.bottomLabel = bottomLabel;
    this.priceAmount = priceAmount;
    this.startingAtText = startingAtText;
    this.tokenRequiredText = tokenRequiredText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching, when asked for, goes
    // through addView, so this call always returns the new layout root.
    View root = inflater.inflate(R.layout.price_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceViewLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it.
    int id;
    missingId: {
      // bottom_label is checked first; if it is missing, the exception names it even when the
      // other three are missing too.
      id = R.id.bottom_label;
      CustomTextView bottomLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomLabel == null) {
        break missingId;
      }

      id = R.id.price_amount;
      CustomTextView priceAmount = ViewBindings.findChildViewById(rootView, id);
      if (priceAmount == null) {
        break missingId;
      }

      id = R.id.starting_at_text;
      CustomTextView startingAtText = ViewBindings.findChildViewById(rootView, id);
      if (startingAtText == null) {
        break missingId;
      }

      id = R.id.token_required_text;
      CustomTextView tokenRequiredText = ViewBindings.findChildViewById(rootView, id);
      if (tokenRequiredText == null) {
        break missingId;
      }

      // These four arguments share one type, so passing them out of order would still compile and
      // bind a field to the wrong text view.
      return new PriceViewLayoutBinding((LinearLayout) rootView, bottomLabel, priceAmount,
          startingAtText, tokenRequiredText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
