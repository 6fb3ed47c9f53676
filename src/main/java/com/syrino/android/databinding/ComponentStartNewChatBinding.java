/*
 * Binds the start-new-chat layout, a ConstraintLayout holding an add icon and a title text.
 * inflate creates the tree and passes it to bind. bind finds each child by id and returns the
 * binding, or throws naming the first missing view. The root ConstraintLayout is exposed as both
 * rootView and frame.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentStartNewChatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView addChatIcon;

  /**
   * This is always the same object as rootView, because bind fills it by casting the root rather
   * than by a lookup.
   */
  @NonNull
  public final ConstraintLayout frame;

  @NonNull
  public final CustomTextView titleText;

  public ComponentStartNewChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addChatIcon, @NonNull ConstraintLayout frame,
      @NonNull CustomTextView titleText) {
    this.rootView = rootView;
    this.addChatIcon = addChatIcon;
    this.frame = frame;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentStartNewChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentStartNewChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; addView below does it instead. So parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.component_start_new_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentStartNewChatBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups stop at the first miss, and id names that view. addChatIcon is checked before
    // titleText.
    missingId: {
      id = R.id.addChatIcon;
      ImageView addChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (addChatIcon == null) {
        break missingId;
      }

      // A root of another type fails here with ClassCastException, before titleText is looked up.
      ConstraintLayout startNewChatRoot = (ConstraintLayout) rootView;

      id = R.id.titleText;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ComponentStartNewChatBinding((ConstraintLayout) rootView, addChatIcon,
          startNewChatRoot, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
