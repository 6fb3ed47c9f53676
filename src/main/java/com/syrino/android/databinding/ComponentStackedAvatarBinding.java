/*
 * Binds the stacked-avatar layout, a FrameLayout root around one PrefixedStackedAvatarView, so
 * callers reach the avatar through a field. inflate creates the tree and passes it to bind. bind
 * checks for the avatar child and throws with its resource name if it is absent.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.PrefixedStackedAvatarView;

public final class ComponentStackedAvatarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PrefixedStackedAvatarView stackedAvatar;

  public ComponentStackedAvatarBinding(@NonNull FrameLayout rootView,
      @NonNull PrefixedStackedAvatarView stackedAvatar) {
    this.rootView = rootView;
    this.stackedAvatar = stackedAvatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentStackedAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentStackedAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.component_stacked_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentStackedAvatarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // There is only one lookup, so a break here always means stacked_avatar was missing.
    missingId: {
      id = R.id.stacked_avatar;
      PrefixedStackedAvatarView stackedAvatar = ViewBindings.findChildViewById(rootView, id);
      if (stackedAvatar == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of any other type raises ClassCastException
      // instead of the missing-view error.
      return new ComponentStackedAvatarBinding((FrameLayout) rootView, stackedAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
