/*
 * Binds the fragment_blank layout: a FrameLayout root holding one AppCompatImageView used as a
 * background image. Both inflate overloads inflate the layout unattached, optionally add it to the
 * parent, and pass the root to bind. bind finds the image by id or throws a NullPointerException
 * naming that id.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;

public final class FragmentBlankBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView blankFragmentBgImage;

  public FragmentBlankBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView blankFragmentBgImage) {
    this.rootView = rootView;
    this.blankFragmentBgImage = blankFragmentBgImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root, not the parent; the parent here only
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_blank, parent, false);
    // Needs a non-null parent when true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlankBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the missing view.
    int id;
    missingId: {
      id = R.id.blankFragmentBgImage;
      AppCompatImageView blankFragmentBgImage = ViewBindings.findChildViewById(rootView, id);
      if (blankFragmentBgImage == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a FrameLayout.
      return new FragmentBlankBinding((FrameLayout) rootView, blankFragmentBgImage);
    }
    // Only reachable when the single image lookup failed, so the message always names
    // blankFragmentBgImage's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
