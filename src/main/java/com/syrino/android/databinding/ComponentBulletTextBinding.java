/*
 * Binds component_bullet_text, a LinearLayout root whose ImageView and two CustomTextView children
 * are exposed as final fields. inflate builds the tree and calls bind. bind resolves the three
 * children in order and throws on the first id it cannot find.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentBulletTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Resolved from R.id.icon_bullet; the field name is the camel-case form of that underscored id.
   */
  @NonNull
  public final ImageView iconBullet;

  @NonNull
  public final CustomTextView text;

  @NonNull
  public final CustomTextView textBullet;

  public ComponentBulletTextBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconBullet, @NonNull CustomTextView text,
      @NonNull CustomTextView textBullet) {
    this.rootView = rootView;
    this.iconBullet = iconBullet;
    this.text = text;
    this.textBullet = textBullet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentBulletTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must add getRoot to a container where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentBulletTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_bullet_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentBulletTextBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icon_bullet, text, textBullet; with text and textBullet both missing, the break
    // happens at text and the message names it.
    missingId: {
      id = R.id.icon_bullet;
      ImageView iconBullet = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconBullet == null) {
        break missingId;
      }

      id = R.id.text;
      CustomTextView text = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textBullet;
      CustomTextView textBullet = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textBullet == null) {
        break missingId;
      }

      // Returned only after all three children were found; the root is cast to LinearLayout here,
      // so a wrong root type throws ClassCastException.
      return new ComponentBulletTextBinding((LinearLayout) rootView, iconBullet, text,
          textBullet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
