/*
 * Binds the members_list_fragment layout: a RelativeLayout root with an empty-state text view, a
 * recycler view and an included title bar wrapped in a ComponentTitleBinding. Both inflate methods
 * build the tree and finish in bind, which resolves the three children in order and throws a
 * NullPointerException naming the first one missing. The fields are final and set once in the
 * constructor, so the holder keeps the views found at bind time.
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
import com.syrino.android.ui.views.recycler.MNRecyclerView;

public final class MembersListFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomTextView emptyTextview;

  @NonNull
  public final MNRecyclerView recyclerview;

  /**
   * Nested binding for the included top bar. getRoot of this class returns the outer
   * RelativeLayout, not this bar.
   */
  @NonNull
  public final ComponentTitleBinding topBarLayout;

  public MembersListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView emptyTextview, @NonNull MNRecyclerView recyclerview,
      @NonNull ComponentTitleBinding topBarLayout) {
    this.rootView = rootView;
    this.emptyTextview = emptyTextview;
    this.recyclerview = recyclerview;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MembersListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MembersListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads the parent and does not attach; addView does, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.members_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MembersListFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.empty_textview;
      CustomTextView emptyTextview = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextview == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      MNRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      // This is built only after the null check, so a missing top_bar_layout is reported under its
      // own id.
      ComponentTitleBinding binding_topBarLayout = ComponentTitleBinding.bind(topBarLayout);

      return new MembersListFragmentBinding((RelativeLayout) rootView, emptyTextview, recyclerview,
          binding_topBarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
