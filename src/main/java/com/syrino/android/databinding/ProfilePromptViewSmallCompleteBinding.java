/*
 * Wraps the inflated small-complete prompt layout in one object whose final fields give typed
 * access to its views: a LinearLayout root, a nested loading-button layout, a CustomTextView and
 * an AppCompatImageView. Both inflate overloads read the layout and pass the root to bind. bind
 * looks up each required child by id in a fixed order. It then either builds the binding through
 * the constructor or throws NullPointerException naming the first id it could not find.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

public final class ProfilePromptViewSmallCompleteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds a LoadingButtonLayoutBinding built from the child with this id, not the raw view.
   */
  @NonNull
  public final LoadingButtonLayoutBinding smallBuilderCompleteImageView;

  @NonNull
  public final CustomTextView smallBuilderCompleteTextView;

  @NonNull
  public final AppCompatImageView smallBuilderNextPrompt;

  /**
   * Same object as rootView, because bind passes the cast root for both arguments.
   */
  @NonNull
  public final LinearLayout smallProfileBuilderCompleteLayout;

  public ProfilePromptViewSmallCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButtonLayoutBinding smallBuilderCompleteImageView,
      @NonNull CustomTextView smallBuilderCompleteTextView,
      @NonNull AppCompatImageView smallBuilderNextPrompt,
      @NonNull LinearLayout smallProfileBuilderCompleteLayout) {
    this.rootView = rootView;
    this.smallBuilderCompleteImageView = smallBuilderCompleteImageView;
    this.smallBuilderCompleteTextView = smallBuilderCompleteTextView;
    this.smallBuilderNextPrompt = smallBuilderNextPrompt;
    this.smallProfileBuilderCompleteLayout = smallProfileBuilderCompleteLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePromptViewSmallCompleteBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilePromptViewSmallCompleteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than passed to inflate, so parent only
    // supplies layout params here. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.profile_prompt_view_small_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilePromptViewSmallCompleteBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break out of this block leaves id naming the view that
    // was missing. Lookups run in declaration order, and the first gap wins.
    missingId: {
      id = R.id.smallBuilderCompleteImageView;
      View smallBuilderCompleteImageView = ViewBindings.findChildViewById(rootView, id);
      if (smallBuilderCompleteImageView == null) {
        break missingId;
      }
      // Only reached once the child is known to exist, so LoadingButtonLayoutBinding.bind always
      // receives a found view.
      LoadingButtonLayoutBinding binding_smallBuilderCompleteImageView = LoadingButtonLayoutBinding.bind(smallBuilderCompleteImageView);

      id = R.id.smallBuilderCompleteTextView;
      CustomTextView smallBuilderCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (smallBuilderCompleteTextView == null) {
        break missingId;
      }

      id = R.id.smallBuilderNextPrompt;
      AppCompatImageView smallBuilderNextPrompt = ViewBindings.findChildViewById(rootView, id);
      if (smallBuilderNextPrompt == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      LinearLayout smallProfileBuilderCompleteLayout = (LinearLayout) rootView;

      return new ProfilePromptViewSmallCompleteBinding((LinearLayout) rootView,
          binding_smallBuilderCompleteImageView, smallBuilderCompleteTextView,
          smallBuilderNextPrompt, smallProfileBuilderCompleteLayout);
    }
    // Reached only through a break. For example, if smallBuilderNextPrompt is absent, id holds its
    // value and the message ends with its resource name, of the form
    // package:id/smallBuilderNextPrompt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
