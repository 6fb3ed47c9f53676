/*
 * Binds container_full_screen_dialog: a FrameLayout root holding a background view, a container
 * frame and a RoundedRelativeLayout popup. inflate creates the root detached and passes it to
 * bind. bind looks up the three children in order and throws with the first missing id's resource
 * name, otherwise it returns the binding.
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
import com.syrino.android.ui.views.RoundedRelativeLayout;

public final class ContainerFullScreenDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * This field is typed as plain View, so any kind of view under the background id is accepted
   * without a cast failure.
   */
  @NonNull
  public final View background;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RoundedRelativeLayout roundedPopup;

  public ContainerFullScreenDialogBinding(@NonNull FrameLayout rootView,
      @NonNull View background, @NonNull FrameLayout container,
      @NonNull RoundedRelativeLayout roundedPopup) {
    this.rootView = rootView;
    this.background = background;
    this.container = container;
    this.roundedPopup = roundedPopup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerFullScreenDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerFullScreenDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added manually when attachToParent is true. A null
    // parent in that case throws at addView.
    View root = inflater.inflate(R.layout.container_full_screen_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerFullScreenDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each break leaves id holding the lookup that failed. For example, a missing rounded_popup
    // reaches the throw with id equal to R.id.rounded_popup.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.rounded_popup;
      RoundedRelativeLayout roundedPopup = ViewBindings.findChildViewById(rootView, id);
      if (roundedPopup == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all three lookups succeed. A root of another
      // type throws ClassCastException.
      return new ContainerFullScreenDialogBinding((FrameLayout) rootView, background, container,
          roundedPopup);
    }
    // This line is reached only through break, so getResourceName names the child that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
