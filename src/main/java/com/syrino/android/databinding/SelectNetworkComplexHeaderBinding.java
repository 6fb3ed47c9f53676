/*
 * Binds the complex network-selection header layout. Its LinearLayout root is exposed twice, as
 * rootView and headerContainer, alongside an AsyncShapeableImageView, a RelativeLayout and two
 * CustomTextViews. inflate reads the layout and passes its root to bind. bind casts the root
 * first, then looks up four required children in order, building the binding only when all are
 * present. The first missing id aborts the lookup and is reported through a NullPointerException
 * carrying that id's resource name.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.CustomTextView;

public final class SelectNetworkComplexHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Not a separate child: bind stores the root here as well.
   */
  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final AsyncShapeableImageView previousCommunityIcon;

  /**
   * Found by id like the icon and title. bind only checks that each view exists somewhere beneath
   * the root, not that the icon and title sit inside this layout.
   */
  @NonNull
  public final RelativeLayout previousCommunityLayout;

  @NonNull
  public final CustomTextView previousCommunityTitle;

  @NonNull
  public final CustomTextView signBackTextview;

  public SelectNetworkComplexHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerContainer, @NonNull AsyncShapeableImageView previousCommunityIcon,
      @NonNull RelativeLayout previousCommunityLayout,
      @NonNull CustomTextView previousCommunityTitle, @NonNull CustomTextView signBackTextview) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.previousCommunityIcon = previousCommunityIcon;
    this.previousCommunityLayout = previousCommunityLayout;
    this.previousCommunityTitle = previousCommunityTitle;
    this.signBackTextview = signBackTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectNetworkComplexHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root receives no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectNetworkComplexHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is always told not to attach; the addView call below handles attachToParent and
    // needs a non-null parent when it is true.
    View root = inflater.inflate(R.layout.select_network_complex_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectNetworkComplexHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any id is assigned, so a non-LinearLayout root fails with
      // ClassCastException before any lookup. No break can happen before id is set below.
      LinearLayout headerContainer = (LinearLayout) rootView;

      // Every later lookup overwrites id before searching, so id always names the view being
      // checked.
      id = R.id.previousCommunityIcon;
      AsyncShapeableImageView previousCommunityIcon = ViewBindings.findChildViewById(rootView, id);
      if (previousCommunityIcon == null) {
        break missingId;
      }

      id = R.id.previousCommunityLayout;
      RelativeLayout previousCommunityLayout = ViewBindings.findChildViewById(rootView, id);
      if (previousCommunityLayout == null) {
        break missingId;
      }

      id = R.id.previousCommunityTitle;
      CustomTextView previousCommunityTitle = ViewBindings.findChildViewById(rootView, id);
      if (previousCommunityTitle == null) {
        break missingId;
      }

      id = R.id.signBackTextview;
      CustomTextView signBackTextview = ViewBindings.findChildViewById(rootView, id);
      if (signBackTextview == null) {
        break missingId;
      }

      return new SelectNetworkComplexHeaderBinding((LinearLayout) rootView, headerContainer,
          previousCommunityIcon, previousCommunityLayout, previousCommunityTitle,
          signBackTextview);
    }
    // Reached only through a break. For example, with icon, layout and title present but
    // signBackTextview absent, id holds the last-assigned id and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
