/*
 * Binds the discovery_card_article_layout card: two image views, three text views, an inner
 * RelativeLayout and a DiscoveryBottomView under a RelativeLayout root. inflate produces the tree
 * from the layout resource, attaches it if asked, and hands it to bind. bind can also be used
 * alone on any view already inflated from this layout. Lookups run in field order, and the first
 * absent id aborts with a NullPointerException naming it. A returned binding therefore holds all
 * seven children.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.features.carousel.views.DiscoveryBottomView;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.CustomTextView;

public final class DiscoveryCardArticleLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AsyncShapeableImageView articleAvatarImageView;

  @NonNull
  public final CustomTextView articleDescriptionTextView;

  @NonNull
  public final AsyncRoundedImageView articleImageView;

  @NonNull
  public final RelativeLayout articleLayout;

  @NonNull
  public final CustomTextView articleNameTextView;

  @NonNull
  public final CustomTextView articleTextView;

  @NonNull
  public final DiscoveryBottomView bottomLayout;

  public DiscoveryCardArticleLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AsyncShapeableImageView articleAvatarImageView,
      @NonNull CustomTextView articleDescriptionTextView,
      @NonNull AsyncRoundedImageView articleImageView, @NonNull RelativeLayout articleLayout,
      @NonNull CustomTextView articleNameTextView, @NonNull CustomTextView articleTextView,
      @NonNull DiscoveryBottomView bottomLayout) {
    this.rootView = rootView;
    this.articleAvatarImageView = articleAvatarImageView;
    this.articleDescriptionTextView = articleDescriptionTextView;
    this.articleImageView = articleImageView;
    this.articleLayout = articleLayout;
    this.articleNameTextView = articleNameTextView;
    this.articleTextView = articleTextView;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryCardArticleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes a null parent and no attach, so the root's own layout attributes get no
    // parent to produce layout params during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoveryCardArticleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned value is the card root. Attaching, when requested,
    // happens through addView afterwards.
    View root = inflater.inflate(R.layout.discovery_card_article_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryCardArticleLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.articleAvatarImageView;
      // Each lookup first stores the id so the shared failure path can report it. The two image
      // fields use different async view classes. A mismatch between the layout widget and the
      // field type surfaces as ClassCastException, not as a missing id.
      AsyncShapeableImageView articleAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (articleAvatarImageView == null) {
        break missingId;
      }

      id = R.id.articleDescriptionTextView;
      CustomTextView articleDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (articleDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.articleImageView;
      AsyncRoundedImageView articleImageView = ViewBindings.findChildViewById(rootView, id);
      if (articleImageView == null) {
        break missingId;
      }

      id = R.id.articleLayout;
      RelativeLayout articleLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleLayout == null) {
        break missingId;
      }

      id = R.id.articleNameTextView;
      CustomTextView articleNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (articleNameTextView == null) {
        break missingId;
      }

      id = R.id.articleTextView;
      CustomTextView articleTextView = ViewBindings.findChildViewById(rootView, id);
      if (articleTextView == null) {
        break missingId;
      }

      // bottomLayout is checked last, so a card missing only its bottom view fails after six
      // successful lookups, with a message naming bottomLayout.
      id = R.id.bottomLayout;
      DiscoveryBottomView bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; the constructor itself validates nothing.
      return new DiscoveryCardArticleLayoutBinding((RelativeLayout) rootView, articleAvatarImageView,
          articleDescriptionTextView, articleImageView, articleLayout, articleNameTextView,
          articleTextView, bottomLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
