/*
 * Gives callers typed access to one inflated avatar bar item layout: a LinearLayout root with an
 * avatar, two name text views and a see-more icon, each in a final field. inflate builds the
 * layout from its resource and passes the root to bind. bind checks the four children in field
 * order and either returns a complete binding or throws a NullPointerException naming the first
 * missing view. Each call to inflate produces a new layout and a new binding object for it.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.syrino.android.R;
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentAvatarBarItemBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final AvatarView avatar;

  public final CustomTextView firstNameTextview;

  public final CustomTextView lastNameTextview;

  public final ShapeableImageView seeMoreIcon;

  /**
   * Stores the views as given without checks; fields can be null only when this constructor is
   * called directly rather than through bind.
   */
  public ComponentAvatarBarItemBinding(LinearLayout rootView, AvatarView avatar,
      CustomTextView firstNameTextview, CustomTextView lastNameTextview,
      ShapeableImageView seeMoreIcon) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.firstNameTextview = firstNameTextview;
    this.lastNameTextview = lastNameTextview;
    this.seeMoreIcon = seeMoreIcon;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ComponentAvatarBarItemBinding inflate(LayoutInflater inflater) {
    // With no parent the item root is neither attached nor given container-derived layout params.
    return inflate(inflater, null, false);
  }

  public static ComponentAvatarBarItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root's layout params for
    // that container; the add happens only through the explicit addView below, which requires a
    // non-null parent.
    View view = inflater.inflate(R.layout.component_avatar_bar_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static ComponentAvatarBarItemBinding bind(View rootView) {
    // On the first missing view the block is left with that view's ID still in id.
    int id;
    missingId: {
      // Each lookup searches the root's descendants and yields null when the ID is absent; the
      // order here decides which ID is reported when several are missing, so with avatar and
      // see_more_icon both missing, the message names avatar.
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.first_name_textview;
      CustomTextView firstNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTextview == null) {
        break missingId;
      }
      id = R.id.last_name_textview;
      CustomTextView lastNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (lastNameTextview == null) {
        break missingId;
      }
      id = R.id.see_more_icon;
      ShapeableImageView seeMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreIcon == null) {
        break missingId;
      }
      // The root is cast only after all four children are found, so a root that is not a
      // LinearLayout throws ClassCastException instead of the missing-view error.
      return new ComponentAvatarBarItemBinding((LinearLayout) rootView, avatar, firstNameTextview, lastNameTextview, seeMoreIcon);
    }
    // Converts the ID into a name of the form package:id/see_more_icon, so the exception says
    // which layout entry was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
