/*
 * Binds the social sign-in button layout to typed fields: a LinearLayout root that also serves as
 * the button container, an icon and a text view. inflate builds the tree and passes it to bind.
 * bind casts the root once for the container, then requires the two children by id. If either
 * child is missing, bind throws a NullPointerException with that child's resource name.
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
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class ComponentSocialSigninButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final IconView socialButtonIcon;

  @NonNull
  public final CustomTextView socialButtonText;

  public ComponentSocialSigninButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull IconView socialButtonIcon,
      @NonNull CustomTextView socialButtonText) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.socialButtonIcon = socialButtonIcon;
    this.socialButtonText = socialButtonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSocialSigninButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSocialSigninButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters. addView below performs the single attachment and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.component_social_signin_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSocialSigninButtonBinding bind(@NonNull View rootView) {
    // The root view doubles as the button container.
    LinearLayout buttonContainer = (LinearLayout) rootView;

    // Breaks out with the id of the first required view that is missing.
    int id;
    // The icon is looked up before the text. If both are absent, the reported id is
    // social_button_icon.
    missingId: {
      id = R.id.social_button_icon;
      IconView socialButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (socialButtonIcon == null) {
        break missingId;
      }

      id = R.id.social_button_text;
      CustomTextView socialButtonText = ViewBindings.findChildViewById(rootView, id);
      if (socialButtonText == null) {
        break missingId;
      }

      // rootView goes in twice, as root and as buttonContainer, so both fields reference the same
      // LinearLayout object. A non-LinearLayout root already failed at the earlier cast, before
      // any child lookup ran.
      return new ComponentSocialSigninButtonBinding((LinearLayout) rootView, buttonContainer,
          socialButtonIcon, socialButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
