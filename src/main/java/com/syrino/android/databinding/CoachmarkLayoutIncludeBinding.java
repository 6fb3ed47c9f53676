/*
 * Binds a layout whose only element is a PulsatorLayout root, exposed both as rootView and as
 * coachmark. With no child ids to resolve, bind has no missing-id path; it only rejects null and
 * casts.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public final class CoachmarkLayoutIncludeBinding implements ViewBinding {
  @NonNull
  public final PulsatorLayout rootView;

  @NonNull
  public final PulsatorLayout coachmark;

  public CoachmarkLayoutIncludeBinding(@NonNull PulsatorLayout rootView,
      @NonNull PulsatorLayout coachmark) {
    this.rootView = rootView;
    this.coachmark = coachmark;
  }

  @Override
  @NonNull
  public PulsatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoachmarkLayoutIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoachmarkLayoutIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coachmark_layout_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoachmarkLayoutIncludeBinding bind(@NonNull View rootView) {
    // Without this check, a null would pass both casts, because casting null succeeds in Java, and
    // would be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a PulsatorLayout; coachmark and
    // rootView end up as the same object.
    PulsatorLayout coachmark = (PulsatorLayout) rootView;

    return new CoachmarkLayoutIncludeBinding((PulsatorLayout) rootView, coachmark);
  }
}
