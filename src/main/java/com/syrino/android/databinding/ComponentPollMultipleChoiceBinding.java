/*
 * Binds the component_poll_multiple_choice layout, a LinearLayout root holding five included
 * choice rows. bind finds each row by id, in order from poll_choice_1 to poll_choice_5, and wraps
 * it in its own ComponentPollChoiceIndividualBinding. It builds this binding only after all five
 * rows are found. The first missing row ends the search with a NullPointerException naming its id.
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

public final class ComponentPollMultipleChoiceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Each pollChoice field is a nested binding rather than a view, created by
   * ComponentPollChoiceIndividualBinding.bind on the row found by id.
   */
  @NonNull
  public final ComponentPollChoiceIndividualBinding pollChoice1;

  @NonNull
  public final ComponentPollChoiceIndividualBinding pollChoice2;

  @NonNull
  public final ComponentPollChoiceIndividualBinding pollChoice3;

  @NonNull
  public final ComponentPollChoiceIndividualBinding pollChoice4;

  @NonNull
  public final ComponentPollChoiceIndividualBinding pollChoice5;

  public ComponentPollMultipleChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull ComponentPollChoiceIndividualBinding pollChoice1,
      @NonNull ComponentPollChoiceIndividualBinding pollChoice2,
      @NonNull ComponentPollChoiceIndividualBinding pollChoice3,
      @NonNull ComponentPollChoiceIndividualBinding pollChoice4,
      @NonNull ComponentPollChoiceIndividualBinding pollChoice5) {
    this.rootView = rootView;
    this.pollChoice1 = pollChoice1;
    this.pollChoice2 = pollChoice2;
    this.pollChoice3 = pollChoice3;
    this.pollChoice4 = pollChoice4;
    this.pollChoice5 = pollChoice5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPollMultipleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPollMultipleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_poll_multiple_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPollMultipleChoiceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Rows are checked in numeric order; with rows 1 to 3 present and row 4 absent, id ends as
    // R.id.poll_choice_4, and rows 1 to 3 have already been bound when the exception is thrown.
    missingId: {
      id = R.id.poll_choice_1;
      View pollChoice1 = ViewBindings.findChildViewById(rootView, id);
      if (pollChoice1 == null) {
        break missingId;
      }
      // The nested bind runs before the next row is looked up, so anything it throws for row 1
      // propagates before rows 2 to 5 are checked.
      ComponentPollChoiceIndividualBinding binding_pollChoice1 = ComponentPollChoiceIndividualBinding.bind(pollChoice1);

      id = R.id.poll_choice_2;
      View pollChoice2 = ViewBindings.findChildViewById(rootView, id);
      if (pollChoice2 == null) {
        break missingId;
      }
      ComponentPollChoiceIndividualBinding binding_pollChoice2 = ComponentPollChoiceIndividualBinding.bind(pollChoice2);

      id = R.id.poll_choice_3;
      View pollChoice3 = ViewBindings.findChildViewById(rootView, id);
      if (pollChoice3 == null) {
        break missingId;
      }
      ComponentPollChoiceIndividualBinding binding_pollChoice3 = ComponentPollChoiceIndividualBinding.bind(pollChoice3);

      id = R.id.poll_choice_4;
      View pollChoice4 = ViewBindings.findChildViewById(rootView, id);
      if (pollChoice4 == null) {
        break missingId;
      }
      ComponentPollChoiceIndividualBinding binding_pollChoice4 = ComponentPollChoiceIndividualBinding.bind(pollChoice4);

      id = R.id.poll_choice_5;
      View pollChoice5 = ViewBindings.findChildViewById(rootView, id);
      if (pollChoice5 == null) {
        break missingId;
      }
      ComponentPollChoiceIndividualBinding binding_pollChoice5 = ComponentPollChoiceIndividualBinding.bind(pollChoice5);

      // The root is cast to LinearLayout only here, after every lookup, so a root of another type
      // fails with ClassCastException only once all five rows were found.
      return new ComponentPollMultipleChoiceBinding((LinearLayout) rootView, binding_pollChoice1,
          binding_pollChoice2, binding_pollChoice3, binding_pollChoice4, binding_pollChoice5);
    }
    // The failing id is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
