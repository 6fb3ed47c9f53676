/*
 * Binds a small bullet layout whose FrameLayout root carries an icon and a text view. inflate
 * builds the tree and passes it to bind, which resolves the two children by id. bulletLayout is
 * never looked up; it is the root itself, so that field and rootView point to the same
 * FrameLayout.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

public final class BulletLayoutIncludeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView, so changes made through either field affect the one view.
   */
  @NonNull
  public final FrameLayout bulletLayout;

  @NonNull
  public final ImageView iconBullet;

  @NonNull
  public final CustomTextView textBullet;

  public BulletLayoutIncludeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bulletLayout, @NonNull ImageView iconBullet,
      @NonNull CustomTextView textBullet) {
    this.rootView = rootView;
    this.bulletLayout = bulletLayout;
    this.iconBullet = iconBullet;
    this.textBullet = textBullet;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BulletLayoutIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a standalone tree with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BulletLayoutIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView does the attaching so the returned root is always the inflated layout; passing
    // attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.bullet_layout_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulletLayoutIncludeBinding bind(@NonNull View rootView) {
    int id;
    // The root cast inside this block runs before any lookup, so a root that is not a FrameLayout
    // throws ClassCastException before the missing-id message can be built.
    missingId: {
      // The root view doubles as the bullet layout.
      FrameLayout bulletLayout = (FrameLayout) rootView;

      // If iconBullet is absent, the break leaves id at R.id.iconBullet and textBullet is never
      // looked up.
      id = R.id.iconBullet;
      ImageView iconBullet = ViewBindings.findChildViewById(rootView, id);
      if (iconBullet == null) {
        break missingId;
      }

      id = R.id.textBullet;
      CustomTextView textBullet = ViewBindings.findChildViewById(rootView, id);
      if (textBullet == null) {
        break missingId;
      }

      // This cast repeats the earlier one on the same object. Changing the layout's root type
      // means updating both casts and both field types together.
      return new BulletLayoutIncludeBinding((FrameLayout) rootView, bulletLayout, iconBullet,
          textBullet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
