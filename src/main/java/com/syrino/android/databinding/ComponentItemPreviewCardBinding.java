/*
 * Binds the item preview card layout: a RelativeLayout root holding a nested checklist-item
 * component, several text views, two badges, an indicator and two images. inflate creates the tree
 * and passes it to bind. bind resolves each id in alphabetical order; for the checkbox id it wraps
 * the found view in its own nested binding. A missing id ends the search with a
 * NullPointerException that names it. Otherwise the holder is built once and its fields stay
 * fixed.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IndicatorView;

public final class ComponentItemPreviewCardBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Holds a whole nested binding rather than a View, so callers reach the checklist item's own
   * children through it; its root is the view bind found at checkbox_layout.
   */
  @NonNull
  public final ComponentChecklistItemBinding checkboxLayout;

  /**
   * The same object as rootView; bind obtains it by casting, not by a lookup.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final CustomTextView contentTextview;

  @NonNull
  public final IndicatorView indicatorBadge;

  @NonNull
  public final BadgeView infoBadge;

  @NonNull
  public final CustomTextView infoTextview;

  @NonNull
  public final AsyncShapeableImageView itemImageview;

  @NonNull
  public final RelativeLayout itemImageviewLayout;

  @NonNull
  public final LinearLayout itemTextLayout;

  @NonNull
  public final BadgeView membershipTag;

  @NonNull
  public final ImageView sidebarImageview;

  @NonNull
  public final CustomTextView titleTextview;

  public ComponentItemPreviewCardBinding(@NonNull RelativeLayout rootView,
      @NonNull ComponentChecklistItemBinding checkboxLayout, @NonNull RelativeLayout content,
      @NonNull RelativeLayout contentLayout, @NonNull CustomTextView contentTextview,
      @NonNull IndicatorView indicatorBadge, @NonNull BadgeView infoBadge,
      @NonNull CustomTextView infoTextview, @NonNull AsyncShapeableImageView itemImageview,
      @NonNull RelativeLayout itemImageviewLayout, @NonNull LinearLayout itemTextLayout,
      @NonNull BadgeView membershipTag, @NonNull ImageView sidebarImageview,
      @NonNull CustomTextView titleTextview) {
    this.rootView = rootView;
    this.checkboxLayout = checkboxLayout;
    this.content = content;
    this.contentLayout = contentLayout;
    this.contentTextview = contentTextview;
    this.indicatorBadge = indicatorBadge;
    this.infoBadge = infoBadge;
    this.infoTextview = infoTextview;
    this.itemImageview = itemImageview;
    this.itemImageviewLayout = itemImageviewLayout;
    this.itemTextLayout = itemTextLayout;
    this.membershipTag = membershipTag;
    this.sidebarImageview = sidebarImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentItemPreviewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentItemPreviewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach so the card root comes back for bind; attachToParent
    // needs a non-null parent for the addView that follows.
    View root = inflater.inflate(R.layout.component_item_preview_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentItemPreviewCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.checkbox_layout;
      // Looked up as a plain View because its children are resolved by the nested binding, not
      // here.
      View checkboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so a fault inside the included
      // component surfaces first. Anything it throws propagates out of this method and does not
      // reach the missing-id message below.
      ComponentChecklistItemBinding binding_checkboxLayout = ComponentChecklistItemBinding.bind(checkboxLayout);

      // Throws ClassCastException when the root is not a RelativeLayout; this happens before
      // content_layout is searched.
      RelativeLayout content = (RelativeLayout) rootView;

      // Example: if indicator_badge and membership_tag are both absent, the search reaches
      // indicator_badge first alphabetically and breaks. The message names indicator_badge, and
      // the later lookups are skipped.
      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_textview;
      CustomTextView contentTextview = ViewBindings.findChildViewById(rootView, id);
      if (contentTextview == null) {
        break missingId;
      }

      id = R.id.indicator_badge;
      IndicatorView indicatorBadge = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBadge == null) {
        break missingId;
      }

      id = R.id.info_badge;
      BadgeView infoBadge = ViewBindings.findChildViewById(rootView, id);
      if (infoBadge == null) {
        break missingId;
      }

      id = R.id.info_textview;
      CustomTextView infoTextview = ViewBindings.findChildViewById(rootView, id);
      if (infoTextview == null) {
        break missingId;
      }

      id = R.id.item_imageview;
      AsyncShapeableImageView itemImageview = ViewBindings.findChildViewById(rootView, id);
      if (itemImageview == null) {
        break missingId;
      }

      id = R.id.item_imageview_layout;
      RelativeLayout itemImageviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemImageviewLayout == null) {
        break missingId;
      }

      id = R.id.item_text_layout;
      LinearLayout itemTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemTextLayout == null) {
        break missingId;
      }

      id = R.id.membership_tag;
      BadgeView membershipTag = ViewBindings.findChildViewById(rootView, id);
      if (membershipTag == null) {
        break missingId;
      }

      id = R.id.sidebar_imageview;
      ImageView sidebarImageview = ViewBindings.findChildViewById(rootView, id);
      if (sidebarImageview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      CustomTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // rootView and content are passed as the same instance, and the nested binding, not its root
      // view, goes into checkboxLayout.
      return new ComponentItemPreviewCardBinding((RelativeLayout) rootView, binding_checkboxLayout,
          content, contentLayout, contentTextview, indicatorBadge, infoBadge, infoTextview,
          itemImageview, itemImageviewLayout, itemTextLayout, membershipTag, sidebarImageview,
          titleTextview);
    }
    // Builds the message from the full resource name of whichever id caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
