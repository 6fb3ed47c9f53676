/*
 * Binds the label_switch_view layout: a FrameLayout root with one CustomTextView label.
 * switchTrack is not found by id but is the root itself, so when built by bind it and rootView
 * refer to the same FrameLayout. bind throws a NullPointerException naming the label id when that
 * child is missing.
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
import com.syrino.android.ui.views.CustomTextView;

public final class LabelSwitchViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Set by bind to the root view, not to a separate child.
   */
  @NonNull
  public final FrameLayout switchTrack;

  @NonNull
  public final CustomTextView label;

  public LabelSwitchViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout switchTrack,
      @NonNull CustomTextView label) {
    this.rootView = rootView;
    this.label = label;
    this.switchTrack = switchTrack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelSwitchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelSwitchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind sees the layout root; a true attachToParent needs a non-null
    // parent, otherwise addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.label_switch_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelSwitchViewBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the missing view.
    int id;
    missingId: {
      id = R.id.label;
      CustomTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // This cast runs only after label was found and throws ClassCastException when the root is
      // not a FrameLayout.
      FrameLayout switchTrack = (FrameLayout) rootView;

      return new LabelSwitchViewBinding((FrameLayout) rootView, switchTrack, label);
    }
    // Only the label lookup sets id, so this message always names the label id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
