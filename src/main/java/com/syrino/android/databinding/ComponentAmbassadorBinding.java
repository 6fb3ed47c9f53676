/*
 * Gives callers typed access to an inflated ambassador layout: its root and five child views, each
 * held in a final field. inflate builds the layout from its resource and passes the root to bind.
 * bind looks up each child in a fixed order and either returns a complete binding or throws a
 * NullPointerException naming the first absent view.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentAmbassadorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AsyncImageView ambassadorInviteImageView;

  @NonNull
  public final CustomTextView ambassadorInviteTextView;

  /**
   * Same object as rootView; bind takes both from the one root view.
   */
  @NonNull
  public final LinearLayout ambassadorLayout;

  @NonNull
  public final LinearLayout inviteAmbassadorLayout;

  @NonNull
  public final CustomTextView inviteAmbassadorTextView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Assigns without checks; NonNull is only a hint for tools, so a direct caller must supply every
   * view itself for the fields to be non-null.
   */
  public ComponentAmbassadorBinding(@NonNull LinearLayout rootView,
      @NonNull AsyncImageView ambassadorInviteImageView,
      @NonNull CustomTextView ambassadorInviteTextView, @NonNull LinearLayout ambassadorLayout,
      @NonNull LinearLayout inviteAmbassadorLayout,
      @NonNull CustomTextView inviteAmbassadorTextView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.ambassadorInviteImageView = ambassadorInviteImageView;
    this.ambassadorInviteTextView = ambassadorInviteTextView;
    this.ambassadorLayout = ambassadorLayout;
    this.inviteAmbassadorLayout = inviteAmbassadorLayout;
    this.inviteAmbassadorTextView = inviteAmbassadorTextView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentAmbassadorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentAmbassadorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that match parent;
    // the add happens below only when attachToParent is true, and then a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.component_ambassador, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentAmbassadorBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with that view's ID still in id.
    int id;
    missingId: {
      // Every lookup searches the root's descendants and yields null when the ID is absent; the
      // first null ends the block with its ID kept in id.
      id = R.id.ambassador_invite_image_view;
      AsyncImageView ambassadorInviteImageView = ViewBindings.findChildViewById(rootView, id);
      if (ambassadorInviteImageView == null) {
        break missingId;
      }

      id = R.id.ambassador_invite_text_view;
      CustomTextView ambassadorInviteTextView = ViewBindings.findChildViewById(rootView, id);
      if (ambassadorInviteTextView == null) {
        break missingId;
      }

      // Unlike the lookups around it, this cannot yield null; instead it throws ClassCastException
      // if the root is not a LinearLayout. Because it comes after two lookups, a root lacking
      // ambassador_invite_image_view reports that missing ID rather than the failed cast.
      LinearLayout ambassadorLayout = (LinearLayout) rootView;

      id = R.id.invite_ambassador_layout;
      LinearLayout inviteAmbassadorLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteAmbassadorLayout == null) {
        break missingId;
      }

      id = R.id.invite_ambassador_text_view;
      CustomTextView inviteAmbassadorTextView = ViewBindings.findChildViewById(rootView, id);
      if (inviteAmbassadorTextView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast once more for rootView, so rootView and ambassadorLayout hold the same
      // view.
      return new ComponentAmbassadorBinding((LinearLayout) rootView, ambassadorInviteImageView,
          ambassadorInviteTextView, ambassadorLayout, inviteAmbassadorLayout,
          inviteAmbassadorTextView, progressBar);
    }
    // The resource name, such as package:id/progress_bar when only the progress bar is absent,
    // makes the message point at the layout entry instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
