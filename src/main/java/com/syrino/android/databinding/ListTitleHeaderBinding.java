/*
 * Binds the list_title_header layout, a FrameLayout root holding one CustomTextView title. Both
 * inflate methods end in bind, which finds the title by id and either returns the holder or throws
 * a NullPointerException naming the missing id.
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

public final class ListTitleHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CustomTextView titleTextview;

  public ListTitleHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull CustomTextView titleTextview) {
    this.rootView = rootView;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTitleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListTitleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself. addView attaches it when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.list_title_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTitleHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.title_textview;
      CustomTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout. Any other root type fails with a
      // ClassCastException, after the title has been found.
      return new ListTitleHeaderBinding((FrameLayout) rootView, titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
