/*
 * Binds the space list item layout, a LinearLayout with an avatar icon and a name text view, to
 * typed fields. inflate creates the tree and delegates to bind. bind requires both children and
 * throws a NullPointerException naming the first one it cannot find.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class ComponentSpaceListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IconView spaceAvatar;

  @NonNull
  public final CustomTextView spaceName;

  /**
   * The parameter order is name then avatar, the reverse of the field order. Direct callers must
   * pass spaceName before spaceAvatar, as bind does.
   */
  public ComponentSpaceListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView spaceName, @NonNull IconView spaceAvatar) {
    this.rootView = rootView;
    this.spaceAvatar = spaceAvatar;
    this.spaceName = spaceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSpaceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSpaceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives layout parameters. addView performs the attachment and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.component_space_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSpaceListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The avatar is checked first. If both children are absent, the message names spaceAvatar.
    missingId: {
      id = R.id.spaceAvatar;
      IconView spaceAvatar = ViewBindings.findChildViewById(rootView, id);
      if (spaceAvatar == null) {
        break missingId;
      }

      id = R.id.spaceName;
      CustomTextView spaceName = ViewBindings.findChildViewById(rootView, id);
      if (spaceName == null) {
        break missingId;
      }

      // The arguments match the constructor order (name, then avatar). A non-LinearLayout root
      // throws ClassCastException here.
      return new ComponentSpaceListItemBinding((LinearLayout) rootView, spaceName, spaceAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
