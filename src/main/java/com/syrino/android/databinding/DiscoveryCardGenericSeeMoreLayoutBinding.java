/*
 * Binds the discovery_card_generic_see_more_layout, whose only named child is an included section
 * with its own binding class. bind finds that child by id, passes it to MoreLayoutBinding.bind,
 * and wraps the result together with the RelativeLayout root. A missing child ends in a
 * NullPointerException naming its id.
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

public final class DiscoveryCardGenericSeeMoreLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MoreLayoutBinding moreLayout;

  public DiscoveryCardGenericSeeMoreLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull MoreLayoutBinding moreLayout) {
    this.rootView = rootView;
    this.moreLayout = moreLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryCardGenericSeeMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoveryCardGenericSeeMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discovery_card_generic_see_more_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryCardGenericSeeMoreLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.moreLayout;
      // Looked up as a plain View because the nested binding, not this class, decides the concrete
      // type of the included root.
      View moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so this class reports a missing moreLayout
      // itself. Any exception thrown inside the nested bind propagates from this call, since
      // nothing here catches it.
      MoreLayoutBinding binding_moreLayout = MoreLayoutBinding.bind(moreLayout);

      return new DiscoveryCardGenericSeeMoreLayoutBinding((RelativeLayout) rootView,
          binding_moreLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
