/*
 * Binds the mini-bio fragment layout, a RelativeLayout root with a tagline text field and an
 * included title bar. bind finds both views by id, wraps the title bar in a nested
 * ComponentTitleBinding and builds the binding; inflate creates the views and passes the root to
 * bind.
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
import com.syrino.android.ui.views.CustomEditText;

public final class AddMiniBioFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomEditText taglineEdittext;

  @NonNull
  public final ComponentTitleBinding topBarLayout;

  public AddMiniBioFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomEditText taglineEdittext, @NonNull ComponentTitleBinding topBarLayout) {
    this.rootView = rootView;
    this.taglineEdittext = taglineEdittext;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddMiniBioFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent by hand only when attachToParent is true, so parent may be null
   * only when it is false.
   */
  @NonNull
  public static AddMiniBioFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_mini_bio_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddMiniBioFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run tagline first, then top bar; the first null breaks out with id set to that
    // view's id, so the error message names it.
    missingId: {
      id = R.id.tagline_edittext;
      CustomEditText taglineEdittext = ViewBindings.findChildViewById(rootView, id);
      if (taglineEdittext == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      // Top bar children are reached through this nested binding, not through fields of this
      // class.
      ComponentTitleBinding binding_topBarLayout = ComponentTitleBinding.bind(topBarLayout);

      return new AddMiniBioFragmentBinding((RelativeLayout) rootView, taglineEdittext,
          binding_topBarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
