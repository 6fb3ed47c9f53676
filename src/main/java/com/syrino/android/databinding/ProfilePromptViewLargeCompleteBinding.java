/*
 * Binds the profile_prompt_view_large_complete layout, which holds two nested layouts alongside
 * plain views. For each nested one, bind finds the container view by id, passes it to that
 * layout's own bind, and stores the resulting LoadingButtonLayoutBinding or
 * ComponentAvatarBarBinding rather than the raw view. The other five children are text and button
 * views found directly. Lookups run top to bottom, and the first absent id, or any exception from
 * a nested bind, stops the whole binding.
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
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;

public final class ProfilePromptViewLargeCompleteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A binding for the included layout under R.id.builder_complete_image_view, not a single view;
   * the views inside are reached through its own fields.
   */
  @NonNull
  public final LoadingButtonLayoutBinding builderCompleteImageView;

  @NonNull
  public final CustomTextView builderCompletePrimaryTextView;

  @NonNull
  public final CustomTextView builderCompleteSecondaryTextView;

  @NonNull
  public final CustomTextView nextButton;

  @NonNull
  public final ButtonView primaryButton;

  @NonNull
  public final CustomTextView secondaryButton;

  @NonNull
  public final ComponentAvatarBarBinding suggestedMembers;

  public ProfilePromptViewLargeCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButtonLayoutBinding builderCompleteImageView,
      @NonNull CustomTextView builderCompletePrimaryTextView,
      @NonNull CustomTextView builderCompleteSecondaryTextView, @NonNull CustomTextView nextButton,
      @NonNull ButtonView primaryButton, @NonNull CustomTextView secondaryButton,
      @NonNull ComponentAvatarBarBinding suggestedMembers) {
    this.rootView = rootView;
    this.builderCompleteImageView = builderCompleteImageView;
    this.builderCompletePrimaryTextView = builderCompletePrimaryTextView;
    this.builderCompleteSecondaryTextView = builderCompleteSecondaryTextView;
    this.nextButton = nextButton;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.suggestedMembers = suggestedMembers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePromptViewLargeCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilePromptViewLargeCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_prompt_view_large_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilePromptViewLargeCompleteBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.builder_complete_image_view;
      // Looked up as a plain View because only its presence is checked here. Its typed children
      // are resolved by LoadingButtonLayoutBinding.bind on the next line.
      View builderCompleteImageView = ViewBindings.findChildViewById(rootView, id);
      if (builderCompleteImageView == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups. If it throws, the exception leaves
      // this method unchanged and the ids after this point are never checked.
      LoadingButtonLayoutBinding binding_builderCompleteImageView = LoadingButtonLayoutBinding.bind(builderCompleteImageView);

      id = R.id.builder_complete_primary_text_view;
      CustomTextView builderCompletePrimaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (builderCompletePrimaryTextView == null) {
        break missingId;
      }

      id = R.id.builder_complete_secondary_text_view;
      CustomTextView builderCompleteSecondaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (builderCompleteSecondaryTextView == null) {
        break missingId;
      }

      id = R.id.next_button;
      CustomTextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.primary_button;
      // primary_button is looked up as a ButtonView, while next_button and secondary_button are
      // CustomTextViews. The declared type must match the view in the layout, or the assignment
      // fails with ClassCastException.
      ButtonView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      CustomTextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.suggested_members;
      View suggestedMembers = ViewBindings.findChildViewById(rootView, id);
      if (suggestedMembers == null) {
        break missingId;
      }
      // Only the presence of suggested_members is checked by this method. The avatar bar's inner
      // views are left to ComponentAvatarBarBinding.bind.
      ComponentAvatarBarBinding binding_suggestedMembers = ComponentAvatarBarBinding.bind(suggestedMembers);

      // The two nested fields receive the nested bindings, not the container views that were
      // found.
      return new ProfilePromptViewLargeCompleteBinding((LinearLayout) rootView,
          binding_builderCompleteImageView, builderCompletePrimaryTextView,
          builderCompleteSecondaryTextView, nextButton, primaryButton, secondaryButton,
          binding_suggestedMembers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
