/*
 * Binds the component_reward_status layout: a FrameLayout root with five required descendants,
 * namely an IconView, two CustomTextViews, a CurvedProgressbarView and an IconWithTextView.
 * inflate creates the tree and calls bind. bind checks each descendant in turn and builds the
 * holder, or throws naming the first id it could not find. Only rootView refers to the root, so
 * the root is cast only when the constructor is called.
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
import com.syrino.android.features.invite.views.CurvedProgressbarView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.IconWithTextView;

public final class ComponentRewardStatusBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final IconView currentLevelIcon;

  @NonNull
  public final CustomTextView currentLevelName;

  @NonNull
  public final CustomTextView earnedMessage;

  @NonNull
  public final CurvedProgressbarView nextLevelProgress;

  @NonNull
  public final IconWithTextView referralsToNextLevelText;

  /**
   * Keeps the given views in final fields. bind is the caller that guarantees none of them is
   * null.
   */
  public ComponentRewardStatusBinding(@NonNull FrameLayout rootView,
      @NonNull IconView currentLevelIcon, @NonNull CustomTextView currentLevelName,
      @NonNull CustomTextView earnedMessage, @NonNull CurvedProgressbarView nextLevelProgress,
      @NonNull IconWithTextView referralsToNextLevelText) {
    this.rootView = rootView;
    this.currentLevelIcon = currentLevelIcon;
    this.currentLevelName = currentLevelName;
    this.earnedMessage = earnedMessage;
    this.nextLevelProgress = nextLevelProgress;
    this.referralsToNextLevelText = referralsToNextLevelText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentRewardStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentRewardStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater, and a true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.component_reward_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentRewardStatusBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id already set. For example, if current_level_name is
    // missing, id names it, the icon lookup before it has already succeeded, and the three lookups
    // after it are skipped.
    missingId: {
      id = R.id.current_level_icon;
      IconView currentLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (currentLevelIcon == null) {
        break missingId;
      }

      id = R.id.current_level_name;
      CustomTextView currentLevelName = ViewBindings.findChildViewById(rootView, id);
      if (currentLevelName == null) {
        break missingId;
      }

      id = R.id.earned_message;
      CustomTextView earnedMessage = ViewBindings.findChildViewById(rootView, id);
      if (earnedMessage == null) {
        break missingId;
      }

      id = R.id.next_level_progress;
      CurvedProgressbarView nextLevelProgress = ViewBindings.findChildViewById(rootView, id);
      if (nextLevelProgress == null) {
        break missingId;
      }

      id = R.id.referrals_to_next_level_text;
      IconWithTextView referralsToNextLevelText = ViewBindings.findChildViewById(rootView, id);
      if (referralsToNextLevelText == null) {
        break missingId;
      }

      // The cast happens only here, after every lookup, so a root that is not a FrameLayout throws
      // ClassCastException only when all five children exist.
      return new ComponentRewardStatusBinding((FrameLayout) rootView, currentLevelIcon,
          currentLevelName, earnedMessage, nextLevelProgress, referralsToNextLevelText);
    }
    // The id left by the failed lookup becomes a readable resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
