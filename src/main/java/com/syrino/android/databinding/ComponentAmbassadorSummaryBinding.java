/*
 * Gives callers typed access to an inflated ambassador summary layout: its root and seven child
 * views, held in final fields. inflate builds the layout from its resource and hands the root to
 * bind. bind looks up each child in field order and either builds the binding or throws a
 * NullPointerException naming the first view it could not find. Unlike the annotated bindings,
 * nothing here is marked NonNull, yet a binding returned by bind still has every field set.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentAmbassadorSummaryBinding implements ViewBinding {
  /**
   * Root view as passed to bind; getRoot returns it unchanged.
   */
  public final LinearLayout rootView;

  public final CustomTextView invitedMembersJoinedText;

  public final LinearLayout joinedMembersContainer;

  public final CustomTextView membersJoinedCount;

  public final CustomTextView membersToNextLevelText;

  public final CustomTextView moreToEarnText;

  public final CustomTextView nextLevelName;

  public final LinearLayout toEarnContainer;

  /**
   * Stores the given views with no checks, so a direct caller can leave fields null that bind
   * would never leave null.
   */
  public ComponentAmbassadorSummaryBinding(LinearLayout rootView,
      CustomTextView invitedMembersJoinedText, LinearLayout joinedMembersContainer,
      CustomTextView membersJoinedCount, CustomTextView membersToNextLevelText,
      CustomTextView moreToEarnText, CustomTextView nextLevelName,
      LinearLayout toEarnContainer) {
    this.rootView = rootView;
    this.invitedMembersJoinedText = invitedMembersJoinedText;
    this.joinedMembersContainer = joinedMembersContainer;
    this.membersJoinedCount = membersJoinedCount;
    this.membersToNextLevelText = membersToNextLevelText;
    this.moreToEarnText = moreToEarnText;
    this.nextLevelName = nextLevelName;
    this.toEarnContainer = toEarnContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ComponentAmbassadorSummaryBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  public static ComponentAmbassadorSummaryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params that match
    // parent without adding it; attaching happens only on the explicit addView below.
    View view = inflater.inflate(R.layout.component_ambassador_summary, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static ComponentAmbassadorSummaryBinding bind(View rootView) {
    // On the first missing view the block is left with that view's ID still in id.
    int id;
    missingId: {
      // Lookups search the root's descendants and run in field order; if both members_joined_count
      // and next_level_name are missing, only members_joined_count is reported because the block
      // is left at the first null.
      id = R.id.invited_members_joined_text;
      CustomTextView invitedMembersJoinedText = ViewBindings.findChildViewById(rootView, id);
      if (invitedMembersJoinedText == null) {
        break missingId;
      }
      id = R.id.joined_members_container;
      LinearLayout joinedMembersContainer = ViewBindings.findChildViewById(rootView, id);
      if (joinedMembersContainer == null) {
        break missingId;
      }
      id = R.id.members_joined_count;
      CustomTextView membersJoinedCount = ViewBindings.findChildViewById(rootView, id);
      if (membersJoinedCount == null) {
        break missingId;
      }
      id = R.id.members_to_next_level_text;
      CustomTextView membersToNextLevelText = ViewBindings.findChildViewById(rootView, id);
      if (membersToNextLevelText == null) {
        break missingId;
      }
      id = R.id.more_to_earn_text;
      CustomTextView moreToEarnText = ViewBindings.findChildViewById(rootView, id);
      if (moreToEarnText == null) {
        break missingId;
      }
      id = R.id.next_level_name;
      CustomTextView nextLevelName = ViewBindings.findChildViewById(rootView, id);
      if (nextLevelName == null) {
        break missingId;
      }
      id = R.id.to_earn_container;
      LinearLayout toEarnContainer = ViewBindings.findChildViewById(rootView, id);
      if (toEarnContainer == null) {
        break missingId;
      }
      // The root is cast only here, after every lookup has succeeded, so a root that is not a
      // LinearLayout throws ClassCastException only when all seven children were found.
      return new ComponentAmbassadorSummaryBinding((LinearLayout) rootView, invitedMembersJoinedText, joinedMembersContainer, membersJoinedCount, membersToNextLevelText, moreToEarnText, nextLevelName, toEarnContainer);
    }
    // The resource name, for example package:id/to_earn_container when only that container is
    // absent, identifies the layout entry in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
