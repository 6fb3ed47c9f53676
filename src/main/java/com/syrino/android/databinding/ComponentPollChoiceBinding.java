/*
 * Binds the component_poll_choice layout: a FrameLayout root holding a required CustomEditText.
 * bind finds the text input among the root's descendants and exposes the root under two names.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomEditText;

public final class ComponentPollChoiceBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CustomEditText choiceInput;

  /**
   * The same object as rootView, assigned from the root in bind rather than found by a lookup.
   */
  @NonNull
  public final FrameLayout pollChoiceComponent;

  public ComponentPollChoiceBinding(@NonNull FrameLayout rootView,
      @NonNull CustomEditText choiceInput, @NonNull FrameLayout pollChoiceComponent) {
    this.rootView = rootView;
    this.choiceInput = choiceInput;
    this.pollChoiceComponent = pollChoiceComponent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPollChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPollChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only contributes layout params; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.component_poll_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPollChoiceBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // choice_input is the only lookup, so the throw below always names it.
    missingId: {
      id = R.id.choice_input;
      CustomEditText choiceInput = ViewBindings.findChildViewById(rootView, id);
      if (choiceInput == null) {
        break missingId;
      }

      // Needs no null check because the root was already dereferenced by the lookup; the cast
      // throws ClassCastException if the root is not a FrameLayout.
      FrameLayout pollChoiceComponent = (FrameLayout) rootView;

      return new ComponentPollChoiceBinding((FrameLayout) rootView, choiceInput,
          pollChoiceComponent);
    }
    // Turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
