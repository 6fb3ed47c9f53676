/*
 * Wraps the view_skeleton_hashtag_list_item layout, which has a ConstraintLayout root and three
 * placeholder views for an icon, an indicator and text. The inflate overloads create the tree and
 * pass it to bind. bind resolves the three placeholders by ID in order and returns a binding only
 * when all of them exist; otherwise it throws an exception naming the first ID that was not found.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;

public final class ViewSkeletonHashtagListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View skeletonIcon;

  @NonNull
  public final View skeletonIndicator;

  @NonNull
  public final View skeletonText;

  public ViewSkeletonHashtagListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View skeletonIcon, @NonNull View skeletonIndicator, @NonNull View skeletonText) {
    this.rootView = rootView;
    this.skeletonIcon = skeletonIcon;
    this.skeletonIndicator = skeletonIndicator;
    this.skeletonText = skeletonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSkeletonHashtagListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSkeletonHashtagListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added to it separately below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_skeleton_hashtag_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSkeletonHashtagListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the view that was not found.
    // For example, if skeleton_icon exists but skeleton_indicator does not, the message names
    // skeleton_indicator and the text lookup is skipped.
    missingId: {
      id = R.id.skeleton_icon;
      // The placeholders are typed as plain View, so any view class carrying the ID is accepted
      // and no cast can fail for them.
      View skeletonIcon = ViewBindings.findChildViewById(rootView, id);
      if (skeletonIcon == null) {
        break missingId;
      }

      id = R.id.skeleton_indicator;
      View skeletonIndicator = ViewBindings.findChildViewById(rootView, id);
      if (skeletonIndicator == null) {
        break missingId;
      }

      id = R.id.skeleton_text;
      View skeletonText = ViewBindings.findChildViewById(rootView, id);
      if (skeletonText == null) {
        break missingId;
      }

      // The root alone is cast, and it must be a ConstraintLayout or a ClassCastException is
      // thrown here.
      return new ViewSkeletonHashtagListItemBinding((ConstraintLayout) rootView, skeletonIcon,
          skeletonIndicator, skeletonText);
    }
    // The recorded numeric ID is converted into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
