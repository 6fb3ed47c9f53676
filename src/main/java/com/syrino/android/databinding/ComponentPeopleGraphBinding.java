/*
 * Gives typed access to the component_people_graph view tree. inflate builds the tree from the
 * layout, and bind resolves 24 required descendants: twelve numbered avatar images, an owning
 * avatar, two frame containers, seven guidelines, a ConstraintLayout and an included avatar-detail
 * subtree, which it then hands to the constructor. Lookups, constructor parameters and fields all
 * follow the same lexicographic name order, so avatar10 through avatar12 come between avatar1 and
 * avatar2. An absent id stops bind with a NullPointerException naming that id; on success every
 * field is non-null and fixed for the life of the binding.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.syrino.android.R;

/**
 * Holds only references and creates no views outside inflate; building it directly through the
 * constructor skips the id checks that bind performs.
 */
public final class ComponentPeopleGraphBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The numbered avatar images are separate fields rather than an array, so code that walks them
   * has to name each of avatar1 to avatar12.
   */
  @NonNull
  public final ShapeableImageView avatar1;

  @NonNull
  public final ShapeableImageView avatar10;

  @NonNull
  public final ShapeableImageView avatar11;

  @NonNull
  public final ShapeableImageView avatar12;

  @NonNull
  public final ShapeableImageView avatar2;

  @NonNull
  public final ShapeableImageView avatar3;

  @NonNull
  public final ShapeableImageView avatar4;

  @NonNull
  public final ShapeableImageView avatar5;

  @NonNull
  public final ShapeableImageView avatar6;

  @NonNull
  public final ShapeableImageView avatar7;

  @NonNull
  public final ShapeableImageView avatar8;

  @NonNull
  public final ShapeableImageView avatar9;

  /**
   * Found by id like the other children; bind does not check that the avatars or guidelines
   * actually sit inside this container.
   */
  @NonNull
  public final ConstraintLayout avatarsContainer;

  /**
   * Guideline is ConstraintLayout's invisible positioning helper; holding a reference lets code
   * read or move its position at runtime, and views constrained to it move with it.
   */
  @NonNull
  public final Guideline bottomInnerBound;

  @NonNull
  public final Guideline bottomOuterBound;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final FrameLayout innerCircle;

  @NonNull
  public final Guideline leftBorderInnerCircleGuideline;

  @NonNull
  public final FrameLayout outerCircle;

  /**
   * Kept apart from the twelve numbered avatars and checked after them, near the end of the
   * lookups.
   */
  @NonNull
  public final ShapeableImageView owningAvatar;

  @NonNull
  public final Guideline rightBorderInnerCircleGuideline;

  /**
   * Binding for the included detail subtree, built inside bind before the two top guidelines are
   * looked up.
   */
  @NonNull
  public final ComponentAvatarDetailBinding selectedAvatarDetailContainer;

  @NonNull
  public final Guideline topInnerBound;

  @NonNull
  public final Guideline topOuterBound;

  /**
   * Twelve ShapeableImageView parameters and seven Guideline parameters share a type, so passing
   * them in a different order still compiles but wires the wrong views; the order must match the
   * field list exactly.
   */
  public ComponentPeopleGraphBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView avatar1, @NonNull ShapeableImageView avatar10,
      @NonNull ShapeableImageView avatar11, @NonNull ShapeableImageView avatar12,
      @NonNull ShapeableImageView avatar2, @NonNull ShapeableImageView avatar3,
      @NonNull ShapeableImageView avatar4, @NonNull ShapeableImageView avatar5,
      @NonNull ShapeableImageView avatar6, @NonNull ShapeableImageView avatar7,
      @NonNull ShapeableImageView avatar8, @NonNull ShapeableImageView avatar9,
      @NonNull ConstraintLayout avatarsContainer, @NonNull Guideline bottomInnerBound,
      @NonNull Guideline bottomOuterBound, @NonNull Guideline centerGuideline,
      @NonNull FrameLayout innerCircle, @NonNull Guideline leftBorderInnerCircleGuideline,
      @NonNull FrameLayout outerCircle, @NonNull ShapeableImageView owningAvatar,
      @NonNull Guideline rightBorderInnerCircleGuideline,
      @NonNull ComponentAvatarDetailBinding selectedAvatarDetailContainer,
      @NonNull Guideline topInnerBound, @NonNull Guideline topOuterBound) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar10 = avatar10;
    this.avatar11 = avatar11;
    this.avatar12 = avatar12;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.avatar4 = avatar4;
    this.avatar5 = avatar5;
    this.avatar6 = avatar6;
    this.avatar7 = avatar7;
    this.avatar8 = avatar8;
    this.avatar9 = avatar9;
    this.avatarsContainer = avatarsContainer;
    this.bottomInnerBound = bottomInnerBound;
    this.bottomOuterBound = bottomOuterBound;
    this.centerGuideline = centerGuideline;
    this.innerCircle = innerCircle;
    this.leftBorderInnerCircleGuideline = leftBorderInnerCircleGuideline;
    this.outerCircle = outerCircle;
    this.owningAvatar = owningAvatar;
    this.rightBorderInnerCircleGuideline = rightBorderInnerCircleGuideline;
    this.selectedAvatarDetailContainer = selectedAvatarDetailContainer;
    this.topInnerBound = topInnerBound;
    this.topOuterBound = topOuterBound;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPeopleGraphBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not generated from any container
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPeopleGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given; the parent only supplies layout params, and
    // addView below is the one point of attachment.
    View root = inflater.inflate(R.layout.component_people_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPeopleGraphBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Lookups follow field order, not the visual numbering. If both avatar_2 and avatar_10 are
    // missing, avatar_10 is checked first and is the id named in the error.
    missingId: {
      id = R.id.avatar_1;
      ShapeableImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar_10;
      ShapeableImageView avatar10 = ViewBindings.findChildViewById(rootView, id);
      if (avatar10 == null) {
        break missingId;
      }

      id = R.id.avatar_11;
      ShapeableImageView avatar11 = ViewBindings.findChildViewById(rootView, id);
      if (avatar11 == null) {
        break missingId;
      }

      id = R.id.avatar_12;
      ShapeableImageView avatar12 = ViewBindings.findChildViewById(rootView, id);
      if (avatar12 == null) {
        break missingId;
      }

      id = R.id.avatar_2;
      ShapeableImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar_3;
      ShapeableImageView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.avatar_4;
      ShapeableImageView avatar4 = ViewBindings.findChildViewById(rootView, id);
      if (avatar4 == null) {
        break missingId;
      }

      id = R.id.avatar_5;
      ShapeableImageView avatar5 = ViewBindings.findChildViewById(rootView, id);
      if (avatar5 == null) {
        break missingId;
      }

      id = R.id.avatar_6;
      ShapeableImageView avatar6 = ViewBindings.findChildViewById(rootView, id);
      if (avatar6 == null) {
        break missingId;
      }

      id = R.id.avatar_7;
      ShapeableImageView avatar7 = ViewBindings.findChildViewById(rootView, id);
      if (avatar7 == null) {
        break missingId;
      }

      id = R.id.avatar_8;
      ShapeableImageView avatar8 = ViewBindings.findChildViewById(rootView, id);
      if (avatar8 == null) {
        break missingId;
      }

      id = R.id.avatar_9;
      ShapeableImageView avatar9 = ViewBindings.findChildViewById(rootView, id);
      if (avatar9 == null) {
        break missingId;
      }

      // Checked after all twelve avatars, so a missing avatar is the one reported even when the
      // container is also absent.
      id = R.id.avatars_container;
      ConstraintLayout avatarsContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarsContainer == null) {
        break missingId;
      }

      id = R.id.bottom_inner_bound;
      Guideline bottomInnerBound = ViewBindings.findChildViewById(rootView, id);
      if (bottomInnerBound == null) {
        break missingId;
      }

      id = R.id.bottom_outer_bound;
      Guideline bottomOuterBound = ViewBindings.findChildViewById(rootView, id);
      if (bottomOuterBound == null) {
        break missingId;
      }

      id = R.id.center_guideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.inner_circle;
      FrameLayout innerCircle = ViewBindings.findChildViewById(rootView, id);
      if (innerCircle == null) {
        break missingId;
      }

      id = R.id.left_border_inner_circle_guideline;
      Guideline leftBorderInnerCircleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftBorderInnerCircleGuideline == null) {
        break missingId;
      }

      id = R.id.outer_circle;
      FrameLayout outerCircle = ViewBindings.findChildViewById(rootView, id);
      if (outerCircle == null) {
        break missingId;
      }

      id = R.id.owning_avatar;
      ShapeableImageView owningAvatar = ViewBindings.findChildViewById(rootView, id);
      if (owningAvatar == null) {
        break missingId;
      }

      id = R.id.right_border_inner_circle_guideline;
      Guideline rightBorderInnerCircleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightBorderInnerCircleGuideline == null) {
        break missingId;
      }

      // The raw view is found first, so a missing include is reported under its own id before any
      // nested lookups run.
      id = R.id.selected_avatar_detail_container;
      View selectedAvatarDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedAvatarDetailContainer == null) {
        break missingId;
      }
      // The nested binding resolves the views inside the included detail layout; a failure there
      // surfaces before top_inner_bound and top_outer_bound are checked.
      ComponentAvatarDetailBinding binding_selectedAvatarDetailContainer = ComponentAvatarDetailBinding.bind(selectedAvatarDetailContainer);

      id = R.id.top_inner_bound;
      Guideline topInnerBound = ViewBindings.findChildViewById(rootView, id);
      if (topInnerBound == null) {
        break missingId;
      }

      id = R.id.top_outer_bound;
      Guideline topOuterBound = ViewBindings.findChildViewById(rootView, id);
      if (topOuterBound == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast, and the arguments repeat the constructor's
      // lexicographic order.
      return new ComponentPeopleGraphBinding((FrameLayout) rootView, avatar1, avatar10, avatar11,
          avatar12, avatar2, avatar3, avatar4, avatar5, avatar6, avatar7, avatar8, avatar9,
          avatarsContainer, bottomInnerBound, bottomOuterBound, centerGuideline, innerCircle,
          leftBorderInnerCircleGuideline, outerCircle, owningAvatar, rightBorderInnerCircleGuideline,
          binding_selectedAvatarDetailContainer, topInnerBound, topOuterBound);
    }
    // Reached only through a break, so id holds the first lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
