/*
 * Holds typed references to the views of the embedded_plan_link_view_layout layout so callers
 * reach them without repeated lookups. inflate builds the view tree from that layout and hands the
 * root to bind. bind looks up each of the eight required children by ID and passes them, with the
 * root, to the constructor. bind never returns a partial binding: a missing child, or a root that
 * is not a ConstraintLayout, makes it throw instead.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.features.media.views.ThumbnailView;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.StackedAvatarView;

public final class EmbeddedPlanLinkViewLayoutBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; the other fields are views that bind found inside it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final StackedAvatarView linkAvatars;

  @NonNull
  public final View linkBorderBg;

  @NonNull
  public final ButtonView linkButton;

  @NonNull
  public final LinearLayout linkContent;

  @NonNull
  public final CustomTextView linkPrice;

  @NonNull
  public final IconView linkRemoveButton;

  @NonNull
  public final ThumbnailView linkThumbnail;

  @NonNull
  public final CustomTextView linkTitle;

  /**
   * Stores the views as given without checking them; bind is the path that guarantees each
   * argument was found.
   */
  public EmbeddedPlanLinkViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull StackedAvatarView linkAvatars, @NonNull View linkBorderBg,
      @NonNull ButtonView linkButton, @NonNull LinearLayout linkContent,
      @NonNull CustomTextView linkPrice, @NonNull IconView linkRemoveButton,
      @NonNull ThumbnailView linkThumbnail, @NonNull CustomTextView linkTitle) {
    this.rootView = rootView;
    this.linkAvatars = linkAvatars;
    this.linkBorderBg = linkBorderBg;
    this.linkButton = linkButton;
    this.linkContent = linkContent;
    this.linkPrice = linkPrice;
    this.linkRemoveButton = linkRemoveButton;
    this.linkThumbnail = linkThumbnail;
    this.linkTitle = linkTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static EmbeddedPlanLinkViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmbeddedPlanLinkViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root rather than the parent
    // and bind searches the right view. The parent, if any, only shapes the root's layout
    // parameters, and attaching happens below through addView.
    View root = inflater.inflate(R.layout.embedded_plan_link_view_layout, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmbeddedPlanLinkViewLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below, with id
    // still holding the ID that failed. Lookups run in alphabetical order of ID name, so if
    // link_price and link_title are both absent, only link_price is reported.
    missingId: {
      id = R.id.link_avatars;
      StackedAvatarView linkAvatars = ViewBindings.findChildViewById(rootView, id);
      if (linkAvatars == null) {
        break missingId;
      }

      id = R.id.link_border_bg;
      View linkBorderBg = ViewBindings.findChildViewById(rootView, id);
      if (linkBorderBg == null) {
        break missingId;
      }

      id = R.id.link_button;
      ButtonView linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      id = R.id.link_content;
      LinearLayout linkContent = ViewBindings.findChildViewById(rootView, id);
      if (linkContent == null) {
        break missingId;
      }

      id = R.id.link_price;
      CustomTextView linkPrice = ViewBindings.findChildViewById(rootView, id);
      if (linkPrice == null) {
        break missingId;
      }

      id = R.id.link_remove_button;
      IconView linkRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (linkRemoveButton == null) {
        break missingId;
      }

      id = R.id.link_thumbnail;
      ThumbnailView linkThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (linkThumbnail == null) {
        break missingId;
      }

      id = R.id.link_title;
      CustomTextView linkTitle = ViewBindings.findChildViewById(rootView, id);
      if (linkTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type makes this
      // throw ClassCastException.
      return new EmbeddedPlanLinkViewLayoutBinding((ConstraintLayout) rootView, linkAvatars,
          linkBorderBg, linkButton, linkContent, linkPrice, linkRemoveButton, linkThumbnail,
          linkTitle);
    }
    // getResourceName gives the full name in package:type/entry form, e.g. ending in
    // id/link_price, so the message names the layout ID rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
