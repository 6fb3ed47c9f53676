/*
 * Holds direct references to the views of the presence bar item layout, whose root is a
 * RelativeLayout. The two inflate methods create the layout and pass its root to bind, and callers
 * may also bind a root they already have. bind looks up every child by id, one after another, and
 * returns a holder only when all are found. Otherwise it throws a NullPointerException that names
 * the first missing id. The constructor stores each view once in a final field, and getRoot
 * returns the stored root.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IndicatorView;
import com.syrino.android.ui.views.SpinnerView;

/**
 * Instances come from bind, which guarantees that every field is non-null. The public constructor
 * performs no such check.
 */
public final class ComponentPresenceBarItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AsyncShapeableImageView avatar;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final CustomTextView buttonText;

  @NonNull
  public final RelativeLayout detailLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final IndicatorView indicator;

  @NonNull
  public final SpinnerView spinner;

  @NonNull
  public final CustomTextView title;

  public ComponentPresenceBarItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AsyncShapeableImageView avatar, @NonNull RelativeLayout buttonLayout,
      @NonNull CustomTextView buttonText, @NonNull RelativeLayout detailLayout,
      @NonNull ImageView icon, @NonNull FrameLayout imageLayout, @NonNull IndicatorView indicator,
      @NonNull SpinnerView spinner, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.buttonLayout = buttonLayout;
    this.buttonText = buttonText;
    this.detailLayout = detailLayout;
    this.icon = icon;
    this.imageLayout = imageLayout;
    this.indicator = indicator;
    this.spinner = spinner;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPresenceBarItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is detached and
    // has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPresenceBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching the view. Attaching happens below, so
    // passing both a parent and true adds the root exactly once.
    View root = inflater.inflate(R.layout.component_presence_bar_item, parent, false);
    // A true flag with a null parent fails here on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPresenceBarItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    // The labeled block turns each failed lookup into a jump to the error path below. Because id
    // is set just before each search, it always holds the id that failed. For example, if avatar
    // and button_layout are found but button_text is not, the loop breaks with id set to
    // button_text, and the later lookups never run.
    missingId: {
      id = R.id.avatar;
      AsyncShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.button_layout;
      RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.button_text;
      CustomTextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.detail_layout;
      RelativeLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image_layout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.indicator;
      IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Any other root type throws
      // ClassCastException here, after all the child lookups have passed.
      return new ComponentPresenceBarItemBinding((RelativeLayout) rootView, avatar, buttonLayout,
          buttonText, detailLayout, icon, imageLayout, indicator, spinner, title);
    }
    // getResourceName converts the integer id into its full resource name, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
