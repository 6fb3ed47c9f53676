/*
 * Binds the selectable category item layout into one object with a final field per view: a
 * LinearLayout root, a CustomEditText, two CustomTextViews and two ImageViews. Both inflate
 * overloads read the layout and call bind. bind searches for the five required children in this
 * order: edit text, description, remaining count, select image, unselect image. It returns a
 * binding only when all five are found; otherwise it stops at the first absent one and throws
 * NullPointerException naming its id.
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
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.CustomTextView;

public final class SelectableCategoryItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomEditText customEdittext;

  @NonNull
  public final CustomTextView descriptionTextview;

  @NonNull
  public final CustomTextView remainingCharCountTextview;

  /**
   * The select and unselect images are looked up independently, and bind requires both to exist.
   */
  @NonNull
  public final ImageView selectImageview;

  @NonNull
  public final ImageView unselectImageview;

  public SelectableCategoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull CustomEditText customEdittext, @NonNull CustomTextView descriptionTextview,
      @NonNull CustomTextView remainingCharCountTextview, @NonNull ImageView selectImageview,
      @NonNull ImageView unselectImageview) {
    this.rootView = rootView;
    this.customEdittext = customEdittext;
    this.descriptionTextview = descriptionTextview;
    this.remainingCharCountTextview = remainingCharCountTextview;
    this.selectImageview = selectImageview;
    this.unselectImageview = unselectImageview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectableCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectableCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is always told not to attach; the addView call below honours attachToParent instead
    // and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.selectable_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectableCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, while id
    // still holds the id just searched for.
    missingId: {
      id = R.id.customEdittext;
      CustomEditText customEdittext = ViewBindings.findChildViewById(rootView, id);
      if (customEdittext == null) {
        break missingId;
      }

      id = R.id.descriptionTextview;
      CustomTextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.remainingCharCountTextview;
      CustomTextView remainingCharCountTextview = ViewBindings.findChildViewById(rootView, id);
      if (remainingCharCountTextview == null) {
        break missingId;
      }

      id = R.id.selectImageview;
      ImageView selectImageview = ViewBindings.findChildViewById(rootView, id);
      if (selectImageview == null) {
        break missingId;
      }

      id = R.id.unselectImageview;
      ImageView unselectImageview = ViewBindings.findChildViewById(rootView, id);
      if (unselectImageview == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a wrong root type surfaces as
      // ClassCastException only once every child has been found.
      return new SelectableCategoryItemBinding((LinearLayout) rootView, customEdittext,
          descriptionTextview, remainingCharCountTextview, selectImageview, unselectImageview);
    }
    // For example, if customEdittext and descriptionTextview exist but remainingCharCountTextview
    // does not, the third check breaks and the message names remainingCharCountTextview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
