/*
 * Binds the component_tag layout, whose root is a CustomHorizontalScrollView wrapping a
 * LinearLayout of tags. inflate builds the tree and passes it to bind. bind requires the
 * tag_container child and throws a NullPointerException naming its resource when it is absent. The
 * root is exposed twice, as rootView and tagScrollView, which always point to the same object.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomHorizontalScrollView;

public final class ComponentTagBinding implements ViewBinding {
  @NonNull
  public final CustomHorizontalScrollView rootView;

  @NonNull
  public final LinearLayout tagContainer;

  /**
   * Same object as rootView; bind sets it by casting the root, not by a child lookup.
   */
  @NonNull
  public final CustomHorizontalScrollView tagScrollView;

  public ComponentTagBinding(@NonNull CustomHorizontalScrollView rootView,
      @NonNull LinearLayout tagContainer, @NonNull CustomHorizontalScrollView tagScrollView) {
    this.rootView = rootView;
    this.tagContainer = tagContainer;
    this.tagScrollView = tagScrollView;
  }

  @Override
  @NonNull
  public CustomHorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false. A non-null parent still supplies layout params, and attaching is
    // done by hand below only when asked, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.component_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentTagBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.tag_container;
      LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root of another type, and it runs only after
      // tag_container was found.
      CustomHorizontalScrollView tagScrollView = (CustomHorizontalScrollView) rootView;

      return new ComponentTagBinding((CustomHorizontalScrollView) rootView, tagContainer,
          tagScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
