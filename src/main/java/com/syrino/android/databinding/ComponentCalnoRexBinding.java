/*
 * Builds a typed handle over the inflated component_people_explorer layout. inflate creates the
 * view tree, and bind looks up its four required child views, wrapping two included subtrees in
 * their own binding classes. Callers get the root from getRoot and the parts from the public final
 * fields, which are set once in the constructor and never reassigned. A missing child makes bind
 * throw a NullPointerException that names the resource id.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;

public final class ComponentCalnoRexBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Found among the root's descendants, not the root itself, so it must be a child view carrying
   * the avatars_container id.
   */
  @NonNull
  public final FrameLayout avatarsContainer;

  /**
   * Holds the binding for the included selectable_avatars_list subtree rather than a raw view, so
   * the views inside it are reached through that binding's own fields.
   */
  @NonNull
  public final ComponentAvatarBarBinding selectableAvatarsList;

  @NonNull
  public final LinearLayout selectedAvatarContainer;

  @NonNull
  public final ComponentAvatarDetailBinding selectedAvatarDetailContainer;

  public ComponentCalnoRexBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout avatarsContainer,
      @NonNull ComponentAvatarBarBinding selectableAvatarsList,
      @NonNull LinearLayout selectedAvatarContainer,
      @NonNull ComponentAvatarDetailBinding selectedAvatarDetailContainer) {
    this.rootView = rootView;
    this.avatarsContainer = avatarsContainer;
    this.selectableAvatarsList = selectableAvatarsList;
    this.selectedAvatarContainer = selectedAvatarContainer;
    this.selectedAvatarDetailContainer = selectedAvatarDetailContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCalnoRexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCalnoRexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use the parent's layout params
    // while the view stays detached, so attachment happens only below and only once. With
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.component_people_explorer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCalnoRexBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Each break jumps past the return to the throw, with id still holding the lookup that failed.
    // Lookups run top to bottom, so the first missing view in this order is the one reported.
    missingId: {
      id = R.id.avatars_container;
      FrameLayout avatarsContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarsContainer == null) {
        break missingId;
      }

      id = R.id.selectable_avatars_list;
      View selectableAvatarsList = ViewBindings.findChildViewById(rootView, id);
      if (selectableAvatarsList == null) {
        break missingId;
      }
      // The nested bind runs right after its view is found, so it can fail before
      // selected_avatar_container is checked.
      ComponentAvatarBarBinding binding_selectableAvatarsList = ComponentAvatarBarBinding.bind(selectableAvatarsList);

      id = R.id.selected_avatar_container;
      LinearLayout selectedAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedAvatarContainer == null) {
        break missingId;
      }

      id = R.id.selected_avatar_detail_container;
      View selectedAvatarDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedAvatarDetailContainer == null) {
        break missingId;
      }
      ComponentAvatarDetailBinding binding_selectedAvatarDetailContainer = ComponentAvatarDetailBinding.bind(selectedAvatarDetailContainer);

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ComponentCalnoRexBinding((FrameLayout) rootView, avatarsContainer,
          binding_selectableAvatarsList, selectedAvatarContainer,
          binding_selectedAvatarDetailContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
