/*
 * Binds the simple network-selection header: a LinearLayout root, exposed as both rootView and
 * headerContainer, with a single required CustomTextView child. inflate delegates to bind, which
 * casts the root and finds the text view by id. If the text view is absent, bind throws
 * NullPointerException naming that id.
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

public final class SelectNetworkSimpleHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Alias of rootView; no lookup is made for it.
   */
  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final CustomTextView switchTitleTextview;

  public SelectNetworkSimpleHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerContainer, @NonNull CustomTextView switchTitleTextview) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.switchTitleTextview = switchTitleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectNetworkSimpleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectNetworkSimpleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params. Attaching happens by hand below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.select_network_simple_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectNetworkSimpleHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a root of another type fails with ClassCastException before the text
      // view is searched for.
      LinearLayout headerContainer = (LinearLayout) rootView;

      id = R.id.switchTitleTextview;
      CustomTextView switchTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (switchTitleTextview == null) {
        break missingId;
      }

      return new SelectNetworkSimpleHeaderBinding((LinearLayout) rootView, headerContainer,
          switchTitleTextview);
    }
    // The only way here is the switchTitleTextview check failing, so the message always names that
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
