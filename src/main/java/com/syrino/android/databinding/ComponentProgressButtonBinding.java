/*
 * Gives typed access to the views of the component_progress_button layout through one holder, so
 * callers reach each child by a final field instead of repeated lookups. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up each required child by id, casts
 * the root for the two fields that name the root itself, and builds the holder through the
 * constructor. If a required id is missing from the tree, bind throws, so it never returns a
 * partly filled holder.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.SpinnerView;

public final class ComponentProgressButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout iconSpinnerLayout;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final ImageView moreMenuButton;

  @NonNull
  public final IconView playIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressButtonComponent;

  @NonNull
  public final AsyncRoundedImageView progressButtonImage;

  @NonNull
  public final ImageView rightIconImageview;

  @NonNull
  public final SpinnerView spinner;

  @NonNull
  public final CustomTextView subtitleTextview;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final CustomTextView titleTextview;

  /**
   * Stores the views exactly as given. When called from bind, the same LinearLayout arrives as
   * both rootView and progressButtonComponent. Direct callers must supply non-null views
   * themselves, because only bind checks that each one exists.
   */
  public ComponentProgressButtonBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout iconSpinnerLayout, @NonNull FrameLayout imageLayout,
      @NonNull ImageView moreMenuButton, @NonNull IconView playIcon,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout progressButtonComponent,
      @NonNull AsyncRoundedImageView progressButtonImage, @NonNull ImageView rightIconImageview,
      @NonNull SpinnerView spinner, @NonNull CustomTextView subtitleTextview,
      @NonNull LinearLayout textLayout, @NonNull CustomTextView titleTextview) {
    this.rootView = rootView;
    this.iconSpinnerLayout = iconSpinnerLayout;
    this.imageLayout = imageLayout;
    this.moreMenuButton = moreMenuButton;
    this.playIcon = playIcon;
    this.progressBar = progressBar;
    this.progressButtonComponent = progressButtonComponent;
    this.progressButtonImage = progressButtonImage;
    this.rightIconImageview = rightIconImageview;
    this.spinner = spinner;
    this.subtitleTextview = subtitleTextview;
    this.textLayout = textLayout;
    this.titleTextview = titleTextview;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentProgressButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentProgressButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but a non-null parent still supplies layout
    // params for the root. Attaching is done by the addView below, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.component_progress_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a required view is missing, the exception is thrown
    // while the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ComponentProgressButtonBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup. When a lookup fails, the block is left with id still
    // naming that view, and the code after the block turns it into the exception message.
    int id;
    // Breaking out of this labeled block skips the return, so falling out of it always means a
    // required view was not found. Lookups run in field order and stop at the first miss. For
    // example, if play_icon is absent, the three lookups before it succeed, id then names
    // play_icon, and the later lookups never run.
    missingId: {
      id = R.id.icon_spinner_layout;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when nothing matches.
      FrameLayout iconSpinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconSpinnerLayout == null) {
        break missingId;
      }

      id = R.id.image_layout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.more_menu_button;
      ImageView moreMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuButton == null) {
        break missingId;
      }

      id = R.id.play_icon;
      IconView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root cannot be found by findChildViewById, so this field takes it by cast instead of a
      // lookup. A root that is not a LinearLayout throws ClassCastException here, but only if the
      // five lookups above succeeded.
      LinearLayout progressButtonComponent = (LinearLayout) rootView;

      id = R.id.progress_button_image;
      AsyncRoundedImageView progressButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (progressButtonImage == null) {
        break missingId;
      }

      id = R.id.right_icon_imageview;
      ImageView rightIconImageview = ViewBindings.findChildViewById(rootView, id);
      if (rightIconImageview == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.subtitle_textview;
      CustomTextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }

      id = R.id.text_layout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.title_textview;
      CustomTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new ComponentProgressButtonBinding((LinearLayout) rootView, iconSpinnerLayout,
          imageLayout, moreMenuButton, playIcon, progressBar, progressButtonComponent,
          progressButtonImage, rightIconImageview, spinner, subtitleTextview, textLayout,
          titleTextview);
    }
    // getResourceName gives the full package:type/entry name, so the message ends with the exact
    // id, such as id/play_icon.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a layout without a required view fail when bind runs, rather than later
    // when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
