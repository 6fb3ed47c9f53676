/*
 * Binds a live item card layout rooted at a FrameLayout. It holds a collapsed group (title,
 * presence, stacked avatars, chevron), an expanded group (creator avatar and name, live badge,
 * title, presence, chevron, top and bottom layouts) and a live video view. inflate loads the
 * layout and calls bind, which resolves all sixteen child views by id in a fixed order and only
 * then runs the constructor. Any absent id ends the lookup and throws an exception naming that id,
 * so bind returns only after all sixteen views are found.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.features.live.views.ui.LiveVideoView;
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.IconWithTextView;
import com.syrino.android.ui.views.StackedAvatarView;

public final class ComponentGlobalLiveItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper; bind still requires it to be found, like any visible
   * child.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final IconView collapsedChevronButton;

  @NonNull
  public final ConstraintLayout collapsedLayout;

  @NonNull
  public final IconWithTextView collapsedLivePresence;

  @NonNull
  public final CustomTextView collapsedLiveTitle;

  @NonNull
  public final StackedAvatarView collapsedStackedAvatar;

  @NonNull
  public final LinearLayout expandedBottomLayout;

  @NonNull
  public final IconView expandedChevronButton;

  @NonNull
  public final AvatarView expandedLiveCreatorAvatar;

  @NonNull
  public final CustomTextView expandedLiveCreatorName;

  @NonNull
  public final BadgeView expandedLiveIndicator;

  @NonNull
  public final IconWithTextView expandedLivePresence;

  @NonNull
  public final CustomTextView expandedLiveTitle;

  @NonNull
  public final ConstraintLayout expandedTopLayout;

  @NonNull
  public final LiveVideoView liveVideo;

  /**
   * The arguments are positional and several share a type (three CustomTextView, two IconView, two
   * IconWithTextView, two ConstraintLayout), so a swapped pair still compiles; the call in bind
   * must keep the same order as this list.
   */
  public ComponentGlobalLiveItemBinding(@NonNull FrameLayout rootView, @NonNull Barrier barrier,
      @NonNull CardView cardContainer, @NonNull IconView collapsedChevronButton,
      @NonNull ConstraintLayout collapsedLayout, @NonNull IconWithTextView collapsedLivePresence,
      @NonNull CustomTextView collapsedLiveTitle,
      @NonNull StackedAvatarView collapsedStackedAvatar,
      @NonNull LinearLayout expandedBottomLayout, @NonNull IconView expandedChevronButton,
      @NonNull AvatarView expandedLiveCreatorAvatar,
      @NonNull CustomTextView expandedLiveCreatorName,
      @NonNull BadgeView expandedLiveIndicator, @NonNull IconWithTextView expandedLivePresence,
      @NonNull CustomTextView expandedLiveTitle, @NonNull ConstraintLayout expandedTopLayout,
      @NonNull LiveVideoView liveVideo) {
    // All fields are final, so a binding keeps these view references for its lifetime; binding a
    // different inflated tree needs a new instance.
    this.rootView = rootView;
    this.barrier = barrier;
    this.cardContainer = cardContainer;
    this.collapsedChevronButton = collapsedChevronButton;
    this.collapsedLayout = collapsedLayout;
    this.collapsedLivePresence = collapsedLivePresence;
    this.collapsedLiveTitle = collapsedLiveTitle;
    this.collapsedStackedAvatar = collapsedStackedAvatar;
    this.expandedBottomLayout = expandedBottomLayout;
    this.expandedChevronButton = expandedChevronButton;
    this.expandedLiveCreatorAvatar = expandedLiveCreatorAvatar;
    this.expandedLiveCreatorName = expandedLiveCreatorName;
    this.expandedLiveIndicator = expandedLiveIndicator;
    this.expandedLivePresence = expandedLivePresence;
    this.expandedLiveTitle = expandedLiveTitle;
    this.expandedTopLayout = expandedTopLayout;
    this.liveVideo = liveVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentGlobalLiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentGlobalLiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachment forced to false applies the parent's layout params and
    // leaves attaching to the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.component_global_live_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root goes straight into bind, so a layout edit that drops any of the sixteen
    // ids makes every inflate call throw.
    return bind(root);
  }

  @NonNull
  public static ComponentGlobalLiveItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id before searching; a null result breaks out of the labelled block
    // with id still naming that view, and the code after the block turns it into the message.
    missingId: {
      id = R.id.barrier;
      // The helper's generic return type is taken from this variable, so a view with this id but a
      // different class fails here with ClassCastException rather than at the null check.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.collapsed_chevron_button;
      IconView collapsedChevronButton = ViewBindings.findChildViewById(rootView, id);
      if (collapsedChevronButton == null) {
        break missingId;
      }

      id = R.id.collapsed_layout;
      ConstraintLayout collapsedLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsedLayout == null) {
        break missingId;
      }

      id = R.id.collapsed_live_presence;
      IconWithTextView collapsedLivePresence = ViewBindings.findChildViewById(rootView, id);
      if (collapsedLivePresence == null) {
        break missingId;
      }

      id = R.id.collapsed_live_title;
      CustomTextView collapsedLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (collapsedLiveTitle == null) {
        break missingId;
      }

      id = R.id.collapsed_stacked_avatar;
      StackedAvatarView collapsedStackedAvatar = ViewBindings.findChildViewById(rootView, id);
      if (collapsedStackedAvatar == null) {
        break missingId;
      }

      id = R.id.expanded_bottom_layout;
      LinearLayout expandedBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandedBottomLayout == null) {
        break missingId;
      }

      id = R.id.expanded_chevron_button;
      IconView expandedChevronButton = ViewBindings.findChildViewById(rootView, id);
      if (expandedChevronButton == null) {
        break missingId;
      }

      id = R.id.expanded_live_creator_avatar;
      AvatarView expandedLiveCreatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (expandedLiveCreatorAvatar == null) {
        break missingId;
      }

      id = R.id.expanded_live_creator_name;
      CustomTextView expandedLiveCreatorName = ViewBindings.findChildViewById(rootView, id);
      if (expandedLiveCreatorName == null) {
        break missingId;
      }

      id = R.id.expanded_live_indicator;
      BadgeView expandedLiveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (expandedLiveIndicator == null) {
        break missingId;
      }

      id = R.id.expanded_live_presence;
      IconWithTextView expandedLivePresence = ViewBindings.findChildViewById(rootView, id);
      if (expandedLivePresence == null) {
        break missingId;
      }

      id = R.id.expanded_live_title;
      CustomTextView expandedLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (expandedLiveTitle == null) {
        break missingId;
      }

      id = R.id.expanded_top_layout;
      ConstraintLayout expandedTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandedTopLayout == null) {
        break missingId;
      }

      // Last in order: if live_video and an earlier view are both missing, the message names the
      // earlier one, since the first null stops the search.
      id = R.id.live_video;
      LiveVideoView liveVideo = ViewBindings.findChildViewById(rootView, id);
      if (liveVideo == null) {
        break missingId;
      }

      // The root is cast only now, after all lookups, so a root of another class fails with
      // ClassCastException only when every child was found.
      return new ComponentGlobalLiveItemBinding((FrameLayout) rootView, barrier, cardContainer,
          collapsedChevronButton, collapsedLayout, collapsedLivePresence, collapsedLiveTitle,
          collapsedStackedAvatar, expandedBottomLayout, expandedChevronButton,
          expandedLiveCreatorAvatar, expandedLiveCreatorName, expandedLiveIndicator,
          expandedLivePresence, expandedLiveTitle, expandedTopLayout, liveVideo);
    }
    // getResourceName expands the failed id into its full resource name, for example one ending in
    // id/card_container when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
