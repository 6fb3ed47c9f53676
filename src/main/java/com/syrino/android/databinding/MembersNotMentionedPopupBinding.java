/*
 * Binds the members_not_mentioned_popup layout, a RelativeLayout root holding a divider, two
 * action buttons, a recycler view, a title text view and an included title bar. bind looks up six
 * children in order, takes the root itself as the rounded popup, and wraps the bar in a
 * ComponentTitleBinding before building the holder. The inflate methods only create the view tree
 * and pass its root to bind. A layout lacking any of those ids therefore fails at bind with a
 * NullPointerException naming the first one missing.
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

public final class MembersNotMentionedPopupBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final CustomTextView leftActionButton;

  @NonNull
  public final MNRecyclerView recyclerview;

  @NonNull
  public final CustomTextView rightActionButton;

  /**
   * This is never a separate child, so changes made through this field apply to the whole popup
   * root.
   */
  @NonNull
  public final RelativeLayout roundedPopup;

  @NonNull
  public final CustomTextView titleTextview;

  @NonNull
  public final ComponentTitleBinding topBarLayout;

  public MembersNotMentionedPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomDivider, @NonNull CustomTextView leftActionButton,
      @NonNull MNRecyclerView recyclerview, @NonNull CustomTextView rightActionButton,
      @NonNull RelativeLayout roundedPopup, @NonNull CustomTextView titleTextview,
      @NonNull ComponentTitleBinding topBarLayout) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.leftActionButton = leftActionButton;
    this.recyclerview = recyclerview;
    this.rightActionButton = rightActionButton;
    this.roundedPopup = roundedPopup;
    this.titleTextview = titleTextview;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MembersNotMentionedPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MembersNotMentionedPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.members_not_mentioned_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MembersNotMentionedPopupBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // These two ids are camelCase, unlike the snake_case ids around them. Any rename in the
      // layout must keep leftActionButton and rightActionButton exactly as written.
      id = R.id.leftActionButton;
      CustomTextView leftActionButton = ViewBindings.findChildViewById(rootView, id);
      if (leftActionButton == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      MNRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.rightActionButton;
      CustomTextView rightActionButton = ViewBindings.findChildViewById(rootView, id);
      if (rightActionButton == null) {
        break missingId;
      }

      // The root view doubles as the rounded popup.
      RelativeLayout roundedPopup = (RelativeLayout) rootView;

      // The root is cast between lookups, so a non-RelativeLayout root fails with a
      // ClassCastException only after the first four views have been found.
      id = R.id.title_textview;
      CustomTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      // This is built last, and only once the bar is found, so the nested binding receives just
      // the bar's own view.
      ComponentTitleBinding binding_topBarLayout = ComponentTitleBinding.bind(topBarLayout);

      // The arguments follow the constructor's field order, with the root passed twice: once as
      // rootView and once as roundedPopup.
      return new MembersNotMentionedPopupBinding((RelativeLayout) rootView, bottomDivider,
          leftActionButton, recyclerview, rightActionButton, roundedPopup, titleTextview,
          binding_topBarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
