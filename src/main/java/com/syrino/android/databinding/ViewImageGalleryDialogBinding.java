/*
 * Wraps the view_image_gallery_dialog layout. It has a FrameLayout root with back, more, next and
 * previous buttons, an image counter, a ViewPager2 for the images and a spinner. Both inflate
 * overloads build the tree and then call bind. bind resolves seven children by ID and uses the
 * root itself as containerLayout. Only when all seven exist is a binding returned; otherwise the
 * exception names the first ID that could not be found.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.syrino.android.R;
import com.syrino.android.ui.views.SpinnerView;

public final class ViewImageGalleryDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final TextView imageCounter;

  @NonNull
  public final ViewPager2 imageViewPager;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView prevButton;

  @NonNull
  public final SpinnerView spinner;

  public ViewImageGalleryDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backButton, @NonNull FrameLayout containerLayout,
      @NonNull TextView imageCounter, @NonNull ViewPager2 imageViewPager,
      @NonNull ImageView moreButton, @NonNull ImageView nextButton, @NonNull ImageView prevButton,
      @NonNull SpinnerView spinner) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.containerLayout = containerLayout;
    this.imageCounter = imageCounter;
    this.imageViewPager = imageViewPager;
    this.moreButton = moreButton;
    this.nextButton = nextButton;
    this.prevButton = prevButton;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageGalleryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImageGalleryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attaching happens in the next step when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.view_image_gallery_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageGalleryDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, and any miss leaves this block. For
    // example, a layout with every view except prevButton and spinner passes five checks and stops
    // at prevButton, so that is the ID reported.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // containerLayout is the root view itself, so no lookup is needed and it is the same object
      // as rootView. A root that is not a FrameLayout throws ClassCastException here, after only
      // the back button has been checked.
      FrameLayout containerLayout = (FrameLayout) rootView;

      id = R.id.imageCounter;
      TextView imageCounter = ViewBindings.findChildViewById(rootView, id);
      if (imageCounter == null) {
        break missingId;
      }

      id = R.id.imageViewPager;
      ViewPager2 imageViewPager = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPager == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.prevButton;
      ImageView prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The second cast of rootView cannot fail, because the same view already passed the cast
      // made for containerLayout.
      return new ViewImageGalleryDialogBinding((FrameLayout) rootView, backButton, containerLayout,
          imageCounter, imageViewPager, moreButton, nextButton, prevButton, spinner);
    }
    // getResourceName gives the readable resource name for the ID recorded before the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
