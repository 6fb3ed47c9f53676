/*
 * Binds the member_events_list_fragment layout: a RelativeLayout root with an empty-state text
 * view, a recycler view and an included title bar. bind resolves these three in order, wraps the
 * title bar view in a ComponentTitleBinding, and returns a holder whose fields are all non-null;
 * inflate only creates the tree and delegates to bind. Its shape and ids match
 * MembersListFragmentBinding, so both classes look up the same ids in the same order against
 * different layouts.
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

public final class MemberEventsListFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomTextView emptyTextview;

  @NonNull
  public final MNRecyclerView recyclerview;

  /**
   * Binding of the included top bar, so its inner views are reached through this object's fields
   * instead of by searching the tree again.
   */
  @NonNull
  public final ComponentTitleBinding topBarLayout;

  public MemberEventsListFragmentBinding(@NonNull RelativeLayout rootView,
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
  public static MemberEventsListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberEventsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.member_events_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberEventsListFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // id follows the current lookup, so a missing recyclerview is reported under its own
      // resource name, not under empty_textview.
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
      // This runs only after the top bar view is found. The nested bind receives that view, not
      // the whole fragment root.
      ComponentTitleBinding binding_topBarLayout = ComponentTitleBinding.bind(topBarLayout);

      return new MemberEventsListFragmentBinding((RelativeLayout) rootView, emptyTextview,
          recyclerview, binding_topBarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
