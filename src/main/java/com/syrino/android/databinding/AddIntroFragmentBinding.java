/*
 * Binds the add-intro fragment layout: a RelativeLayout root with a generator button, an intro
 * text field and a title bar. bind resolves the two direct views by id and wraps the title bar
 * view in its own ComponentTitleBinding, so the top bar's children are reached through that nested
 * binding. inflate only creates the view tree and hands its root to bind.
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
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomEditText;

public final class AddIntroFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ButtonView aiGeneratorButton;

  @NonNull
  public final CustomEditText introEdittext;

  /**
   * Nested binding for the included title bar, built by ComponentTitleBinding.bind on the view
   * found under top_bar_layout.
   */
  @NonNull
  public final ComponentTitleBinding topBarLayout;

  public AddIntroFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonView aiGeneratorButton, @NonNull CustomEditText introEdittext,
      @NonNull ComponentTitleBinding topBarLayout) {
    this.rootView = rootView;
    this.aiGeneratorButton = aiGeneratorButton;
    this.introEdittext = introEdittext;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddIntroFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddIntroFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_intro_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddIntroFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The first view not found stops the lookups, and id then names it in the exception thrown
    // after the block.
    missingId: {
      id = R.id.ai_generator_button;
      ButtonView aiGeneratorButton = ViewBindings.findChildViewById(rootView, id);
      if (aiGeneratorButton == null) {
        break missingId;
      }

      id = R.id.intro_edittext;
      CustomEditText introEdittext = ViewBindings.findChildViewById(rootView, id);
      if (introEdittext == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      // Runs only after the included view is found, so a missing top bar is reported under
      // top_bar_layout by this method.
      ComponentTitleBinding binding_topBarLayout = ComponentTitleBinding.bind(topBarLayout);

      // The root must be a RelativeLayout, otherwise the cast throws.
      return new AddIntroFragmentBinding((RelativeLayout) rootView, aiGeneratorButton,
          introEdittext, binding_topBarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
