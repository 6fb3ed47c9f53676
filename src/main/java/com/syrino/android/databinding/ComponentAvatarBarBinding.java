/*
 * Gives callers typed access to an inflated avatar bar layout: a ConstraintLayout root holding two
 * arrow images and a recycler view, kept in final fields. inflate builds the layout from its
 * resource and hands the root to bind. bind checks the three children in order and throws a
 * NullPointerException naming the first that is absent.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

public final class ComponentAvatarBarBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView leftArrow;

  public final MNRecyclerView recycler;

  public final ImageView rightArrow;

  /**
   * Stores the views as given, with no null checks; only bind ensures they are all present.
   */
  public ComponentAvatarBarBinding(ConstraintLayout rootView, ImageView leftArrow,
      MNRecyclerView recycler, ImageView rightArrow) {
    this.rootView = rootView;
    this.leftArrow = leftArrow;
    this.recycler = recycler;
    this.rightArrow = rightArrow;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ComponentAvatarBarBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  public static ComponentAvatarBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params that match
    // parent, while the addView below attaches it only on request; that call needs a non-null
    // parent.
    View view = inflater.inflate(R.layout.component_avatar_bar, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static ComponentAvatarBarBinding bind(View rootView) {
    // On the first missing view the block is left with that view's ID still in id.
    int id;
    missingId: {
      // Lookups search the root's descendants; if left_arrow is missing, the block is left at once
      // and recycler and right_arrow are not even searched for.
      id = R.id.left_arrow;
      ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }
      id = R.id.recycler;
      MNRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }
      // The root is cast only after all three lookups succeed, and throws ClassCastException if it
      // is not a ConstraintLayout.
      return new ComponentAvatarBarBinding((ConstraintLayout) rootView, leftArrow, recycler, rightArrow);
    }
    // A missing right arrow, for example, yields a name of the form package:id/right_arrow in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
