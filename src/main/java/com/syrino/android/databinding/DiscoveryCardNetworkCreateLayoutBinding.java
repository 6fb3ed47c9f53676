/*
 * Holds the views of the discovery_card_network_create_layout card: a RelativeLayout root and one
 * included block, wrapped in its own DiscoveryCreateLayoutBinding. Both inflate overloads end in
 * bind. bind finds the included view by id, binds it through DiscoveryCreateLayoutBinding.bind and
 * builds the object, or throws a NullPointerException naming the missing id.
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

public final class DiscoveryCardNetworkCreateLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final DiscoveryCreateLayoutBinding discoveryNetworkCreateLayout;

  public DiscoveryCardNetworkCreateLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull DiscoveryCreateLayoutBinding discoveryNetworkCreateLayout) {
    this.rootView = rootView;
    this.discoveryNetworkCreateLayout = discoveryNetworkCreateLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryCardNetworkCreateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoveryCardNetworkCreateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false makes inflate return the layout's own root rather than parent,
    // which bind then casts to RelativeLayout; parent, when given, still supplies the root's
    // layout params.
    View root = inflater.inflate(R.layout.discovery_card_network_create_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must be non-null for that call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryCardNetworkCreateLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.discovery_network_create_layout;
      View discoveryNetworkCreateLayout = ViewBindings.findChildViewById(rootView, id);
      if (discoveryNetworkCreateLayout == null) {
        break missingId;
      }
      // The nested bind runs its own lookups, so a missing add_imageview or
      // discovery_create_textview inside the included view throws from there and names that inner
      // id instead.
      DiscoveryCreateLayoutBinding binding_discoveryNetworkCreateLayout = DiscoveryCreateLayoutBinding.bind(discoveryNetworkCreateLayout);

      return new DiscoveryCardNetworkCreateLayoutBinding((RelativeLayout) rootView, binding_discoveryNetworkCreateLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
