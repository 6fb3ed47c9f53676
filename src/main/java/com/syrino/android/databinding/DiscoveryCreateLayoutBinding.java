/*
 * Binds the discovery_create_layout block, a RelativeLayout with an add icon and a text view. It
 * is inflated on its own through inflate, or attached to an already inflated view through bind, as
 * DiscoveryCardNetworkCreateLayoutBinding does for its included block. bind either returns both
 * children typed or throws a NullPointerException naming the first missing id.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

public final class DiscoveryCreateLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView addImageview;

  @NonNull
  public final CustomTextView discoveryCreateTextview;

  public DiscoveryCreateLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addImageview, @NonNull CustomTextView discoveryCreateTextview) {
    this.rootView = rootView;
    this.addImageview = addImageview;
    this.discoveryCreateTextview = discoveryCreateTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryCreateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoveryCreateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout's RelativeLayout root is returned and can be
    // cast in bind.
    View root = inflater.inflate(R.layout.discovery_create_layout, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryCreateLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // add_imageview is checked first; if both ids are missing, the error names add_imageview.
      id = R.id.add_imageview;
      ImageView addImageview = ViewBindings.findChildViewById(rootView, id);
      if (addImageview == null) {
        break missingId;
      }

      id = R.id.discovery_create_textview;
      CustomTextView discoveryCreateTextview = ViewBindings.findChildViewById(rootView, id);
      if (discoveryCreateTextview == null) {
        break missingId;
      }

      // When called from the network create card, rootView is the included view found there, so
      // that view must itself be a RelativeLayout or this cast fails.
      return new DiscoveryCreateLayoutBinding((RelativeLayout) rootView, addImageview,
          discoveryCreateTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
