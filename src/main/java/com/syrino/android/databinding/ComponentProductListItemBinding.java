/*
 * Holds direct references to the views of the product list item layout, which has a
 * ConstraintLayout root. Callers get a holder from an inflate method, which inflates the layout
 * and calls bind, or from bind with an existing root. bind resolves the children by id in a fixed
 * order. It returns the holder only when all are present and otherwise throws a
 * NullPointerException naming the first id it could not find. Every field is final and set once in
 * the constructor.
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
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class ComponentProductListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AsyncShapeableImageView avatar;

  @NonNull
  public final View connectorLine;

  @NonNull
  public final CustomTextView contextTitle;

  @NonNull
  public final CustomTextView description;

  @NonNull
  public final CustomTextView mainTitle;

  @NonNull
  public final IconView purchasedIcon;

  public ComponentProductListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AsyncShapeableImageView avatar, @NonNull View connectorLine,
      @NonNull CustomTextView contextTitle, @NonNull CustomTextView description,
      @NonNull CustomTextView mainTitle, @NonNull IconView purchasedIcon) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.connectorLine = connectorLine;
    this.contextTitle = contextTitle;
    this.description = description;
    this.mainTitle = mainTitle;
    this.purchasedIcon = purchasedIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentProductListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentProductListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only to build layout params. The root is attached below,
    // and only when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.component_product_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentProductListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    // id is updated before each search, so after a break it names the failed view. The search
    // order is avatar, connector_line, context_title, description, main_title and purchased_icon.
    // With description and main_title both missing, only description is reported.
    missingId: {
      id = R.id.avatar;
      AsyncShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.connector_line;
      View connectorLine = ViewBindings.findChildViewById(rootView, id);
      if (connectorLine == null) {
        break missingId;
      }

      id = R.id.context_title;
      CustomTextView contextTitle = ViewBindings.findChildViewById(rootView, id);
      if (contextTitle == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.main_title;
      CustomTextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.purchased_icon;
      IconView purchasedIcon = ViewBindings.findChildViewById(rootView, id);
      if (purchasedIcon == null) {
        break missingId;
      }

      // Runs only after all the lookups have succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ComponentProductListItemBinding((ConstraintLayout) rootView, avatar, connectorLine,
          contextTitle, description, mainTitle, purchasedIcon);
    }
    // Turns the failing integer id into its resource name so that the message shows which layout
    // entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
