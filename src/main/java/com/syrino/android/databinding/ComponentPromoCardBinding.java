/*
 * Gives typed access to the children of the component_promo_card layout. inflate builds the tree
 * and passes its root to bind, bind resolves each required child by id and constructs the holder,
 * and getRoot returns the LinearLayout root. The root fills two fields, rootView and
 * promoCardComponent. If any required id is absent from the tree, bind stops with an exception
 * naming that id, so bind never returns a partly filled holder.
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
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.PriceView;

public final class ComponentPromoCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final AsyncShapeableImageView avatarImage;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final AsyncShapeableImageView avatarPlaceholder;

  @NonNull
  public final BadgeView badge;

  @NonNull
  public final ButtonView leftButton;

  @NonNull
  public final PriceView priceView;

  @NonNull
  public final LinearLayout promoCardComponent;

  @NonNull
  public final ButtonView rightButton;

  @NonNull
  public final CustomTextView subtitleText;

  @NonNull
  public final CustomTextView titleText;

  /**
   * Each view is assigned once to a final field, so a holder stays tied to one view tree for its
   * lifetime. Binding another tree means calling bind again.
   */
  public ComponentPromoCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionLayout, @NonNull AsyncShapeableImageView avatarImage,
      @NonNull FrameLayout avatarLayout, @NonNull AsyncShapeableImageView avatarPlaceholder,
      @NonNull BadgeView badge, @NonNull ButtonView leftButton, @NonNull PriceView priceView,
      @NonNull LinearLayout promoCardComponent, @NonNull ButtonView rightButton,
      @NonNull CustomTextView subtitleText, @NonNull CustomTextView titleText) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.avatarImage = avatarImage;
    this.avatarLayout = avatarLayout;
    this.avatarPlaceholder = avatarPlaceholder;
    this.badge = badge;
    this.leftButton = leftButton;
    this.priceView = priceView;
    this.promoCardComponent = promoCardComponent;
    this.rightButton = rightButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPromoCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPromoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, a non-null parent still gives the root matching layout params, while the
    // addView below does the attaching. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.component_promo_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws after addView, the root stays attached to parent.
    return bind(root);
  }

  @NonNull
  public static ComponentPromoCardBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null breaks out of this block with id set to that lookup's id, so
    // reaching the return means all ten lookups succeeded. If both badge and title_text are
    // missing, badge is checked first, so the exception names badge.
    missingId: {
      id = R.id.action_layout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      AsyncShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatar_layout;
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.avatar_placeholder;
      AsyncShapeableImageView avatarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (avatarPlaceholder == null) {
        break missingId;
      }

      id = R.id.badge;
      BadgeView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.left_button;
      ButtonView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.price_view;
      PriceView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      // The layout root is not matched by findChildViewById, so this field comes from a cast. A
      // root of another type throws ClassCastException here instead of the missing-view exception,
      // provided the seven lookups above succeeded.
      LinearLayout promoCardComponent = (LinearLayout) rootView;

      id = R.id.right_button;
      ButtonView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      CustomTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ComponentPromoCardBinding((LinearLayout) rootView, actionLayout, avatarImage,
          avatarLayout, avatarPlaceholder, badge, leftButton, priceView, promoCardComponent,
          rightButton, subtitleText, titleText);
    }
    // Converts the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
