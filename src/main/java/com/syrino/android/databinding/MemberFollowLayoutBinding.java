/*
 * Binds the member_follow_layout layout, whose RelativeLayout root is also exposed as followLayout
 * and contains a single CustomTextView. bind casts the root, finds the text view by id and returns
 * the holder; the inflate methods build the tree first.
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

public final class MemberFollowLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * This is never a separate child, so anything done through this field or rootView affects one
   * and the same view.
   */
  @NonNull
  public final RelativeLayout followLayout;

  @NonNull
  public final CustomTextView followTextview;

  public MemberFollowLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout followLayout, @NonNull CustomTextView followTextview) {
    this.rootView = rootView;
    this.followLayout = followLayout;
    this.followTextview = followTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberFollowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberFollowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.member_follow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberFollowLayoutBinding bind(@NonNull View rootView) {
    // The root view doubles as the follow layout.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with a ClassCastException
      // rather than with the missing-view NullPointerException below.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.follow_textview;
      CustomTextView followTextview = ViewBindings.findChildViewById(rootView, id);
      if (followTextview == null) {
        break missingId;
      }

      // rootView and rootView_ refer to the same RelativeLayout, passed once as the root and once
      // as followLayout.
      return new MemberFollowLayoutBinding((RelativeLayout) rootView, rootView_, followTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
