/*
 * Binds the component_embedded_media layout to fields for its close and info icons, title and
 * description texts, favicon image, text and background, a border background and the main image;
 * its ConstraintLayout root is also exposed as componentContentMedia. The inflate overloads create
 * the layout and call bind. bind resolves nine children by ID, with the root cast placed in
 * alphabetical field order among them, and returns a holder only when all exist. The first missing
 * ID stops the process with a NullPointerException carrying its resource name.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class ComponentEmbeddedMediaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IconView closeButton;

  @NonNull
  public final ConstraintLayout componentContentMedia;

  @NonNull
  public final CustomTextView descriptionTextview;

  @NonNull
  public final View embeddedLinkBorderBg;

  @NonNull
  public final View faviconBg;

  @NonNull
  public final AsyncImageView faviconImageview;

  @NonNull
  public final CustomTextView faviconTextview;

  @NonNull
  public final AsyncRoundedImageView imageView;

  @NonNull
  public final IconView infoIcon;

  @NonNull
  public final CustomTextView titleTextview;

  public ComponentEmbeddedMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconView closeButton, @NonNull ConstraintLayout componentContentMedia,
      @NonNull CustomTextView descriptionTextview, @NonNull View embeddedLinkBorderBg,
      @NonNull View faviconBg, @NonNull AsyncImageView faviconImageview,
      @NonNull CustomTextView faviconTextview, @NonNull AsyncRoundedImageView imageView,
      @NonNull IconView infoIcon, @NonNull CustomTextView titleTextview) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.componentContentMedia = componentContentMedia;
    this.descriptionTextview = descriptionTextview;
    this.embeddedLinkBorderBg = embeddedLinkBorderBg;
    this.faviconBg = faviconBg;
    this.faviconImageview = faviconImageview;
    this.faviconTextview = faviconTextview;
    this.imageView = imageView;
    this.infoIcon = infoIcon;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentEmbeddedMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached, so the caller decides where getRoot
    // is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentEmbeddedMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater apply the root's layout attributes
    // for the parent type while still returning the layout root itself. Attaching then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.component_embedded_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentEmbeddedMediaBinding bind(@NonNull View rootView) {
    int __viewId;
    missingId: {
      // closeButton is looked up before the root is cast, so a missing close button is reported
      // even when the root has the wrong type.
      IconView closeButton = ViewBindings.findChildViewById(rootView, R.id.closeButton);
      if (closeButton == null) {
        __viewId = R.id.closeButton;
        break missingId;
      }

      // componentContentMedia is the root, not a child, so it has no null check. A root that is
      // not a ConstraintLayout throws ClassCastException here, once the close button has been
      // found.
      ConstraintLayout componentContentMedia = (ConstraintLayout) rootView;

      CustomTextView descriptionTextview = ViewBindings.findChildViewById(rootView, R.id.descriptionTextview);
      if (descriptionTextview == null) {
        __viewId = R.id.descriptionTextview;
        break missingId;
      }

      // Plain View locals like this one accept any view class, so only their absence, not their
      // type, can fail the bind.
      View embeddedLinkBorderBg = ViewBindings.findChildViewById(rootView, R.id.embedded_link_border_bg);
      if (embeddedLinkBorderBg == null) {
        __viewId = R.id.embedded_link_border_bg;
        break missingId;
      }

      View faviconBg = ViewBindings.findChildViewById(rootView, R.id.favicon_bg);
      if (faviconBg == null) {
        __viewId = R.id.favicon_bg;
        break missingId;
      }

      AsyncImageView faviconImageview = ViewBindings.findChildViewById(rootView, R.id.faviconImageview);
      if (faviconImageview == null) {
        __viewId = R.id.faviconImageview;
        break missingId;
      }

      CustomTextView faviconTextview = ViewBindings.findChildViewById(rootView, R.id.faviconTextview);
      if (faviconTextview == null) {
        __viewId = R.id.faviconTextview;
        break missingId;
      }

      // imageView is declared as an AsyncRoundedImageView, so a plain ImageView with this ID would
      // throw ClassCastException on assignment.
      AsyncRoundedImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (imageView == null) {
        __viewId = R.id.imageView;
        break missingId;
      }

      IconView infoIcon = ViewBindings.findChildViewById(rootView, R.id.infoIcon);
      if (infoIcon == null) {
        __viewId = R.id.infoIcon;
        break missingId;
      }

      CustomTextView titleTextview = ViewBindings.findChildViewById(rootView, R.id.titleTextview);
      if (titleTextview == null) {
        __viewId = R.id.titleTextview;
        break missingId;
      }

      // rootView and componentContentMedia are the same object, passed in twice.
      return new ComponentEmbeddedMediaBinding((ConstraintLayout) rootView, closeButton,
          componentContentMedia, descriptionTextview, embeddedLinkBorderBg, faviconBg,
          faviconImageview, faviconTextview, imageView, infoIcon, titleTextview);
    }
    // For example, a missing close button gives "Missing required view with ID:
    // com.syrino.android:id/closeButton".
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(__viewId)));
  }
}
