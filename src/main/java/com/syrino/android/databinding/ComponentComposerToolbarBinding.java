/*
 * Binds the composer toolbar layout, a ConstraintLayout root from which bind looks up seventeen
 * required views. One of them is an included option menu, wrapped in its own binding. inflate
 * builds the layout and passes its root to bind. bind looks up each view by id in a fixed order,
 * builds ComponentComposerToolbarOptionMenuBinding from the option menu view and passes the
 * results to the constructor. The first lookup that returns null ends the search, and bind throws
 * a NullPointerException naming that id, so a returned instance has every field filled.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * The fields are final and set once. All of them are views found by bind, except optionMenu, which
 * is a nested binding, and rootView, which is the cast root.
 */
public final class ComponentComposerToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final LinearLayout composerTopMenuLayout;

  @NonNull
  public final ImageView fileButton;

  @NonNull
  public final ImageView gifButton;

  @NonNull
  public final ImageView hashtagButton;

  @NonNull
  public final PulsatorLayout hashtagButtonCoachmark;

  @NonNull
  public final FrameLayout hashtagButtonFrame;

  @NonNull
  public final ButtonView makeItBetterButton;

  @NonNull
  public final ImageView mediaButton;

  /**
   * A binding, not a view. It wraps the included option menu, whose ViewAnimator root is reached
   * through optionMenu.menuViewAnimator or optionMenu.getRoot().
   */
  @NonNull
  public final ComponentComposerToolbarOptionMenuBinding optionMenu;

  @NonNull
  public final LinearLayout optionMenuLayout;

  @NonNull
  public final View optionMenuShadow;

  @NonNull
  public final ImageView photoButton;

  @NonNull
  public final LinearLayout suggestionsLayout;

  @NonNull
  public final MNRecyclerView suggestionsRecycler;

  @NonNull
  public final View suggestionsShadow;

  @NonNull
  public final ImageView videoButton;

  /**
   * Only assigns its eighteen arguments without checking them. Several share the types ImageView,
   * LinearLayout or View, so a direct caller must keep this parameter order, because a swap would
   * still compile.
   */
  public ComponentComposerToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull LinearLayout composerTopMenuLayout,
      @NonNull ImageView fileButton, @NonNull ImageView gifButton,
      @NonNull ImageView hashtagButton, @NonNull PulsatorLayout hashtagButtonCoachmark,
      @NonNull FrameLayout hashtagButtonFrame, @NonNull ButtonView makeItBetterButton,
      @NonNull ImageView mediaButton, @NonNull ComponentComposerToolbarOptionMenuBinding optionMenu,
      @NonNull LinearLayout optionMenuLayout, @NonNull View optionMenuShadow,
      @NonNull ImageView photoButton, @NonNull LinearLayout suggestionsLayout,
      @NonNull MNRecyclerView suggestionsRecycler, @NonNull View suggestionsShadow,
      @NonNull ImageView videoButton) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.composerTopMenuLayout = composerTopMenuLayout;
    this.fileButton = fileButton;
    this.gifButton = gifButton;
    this.hashtagButton = hashtagButton;
    this.hashtagButtonCoachmark = hashtagButtonCoachmark;
    this.hashtagButtonFrame = hashtagButtonFrame;
    this.makeItBetterButton = makeItBetterButton;
    this.mediaButton = mediaButton;
    this.optionMenu = optionMenu;
    this.optionMenuLayout = optionMenuLayout;
    this.optionMenuShadow = optionMenuShadow;
    this.photoButton = photoButton;
    this.suggestionsLayout = suggestionsLayout;
    this.suggestionsRecycler = suggestionsRecycler;
    this.suggestionsShadow = suggestionsShadow;
    this.videoButton = videoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached layout with no parent, which the caller must add to a container itself.
   */
  @NonNull
  public static ComponentComposerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is then called on it. It is
   * also passed to inflate so the root gets layout params suited to that parent.
   */
  @NonNull
  public static ComponentComposerToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_composer_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each result is assigned to a variable of the declared type. A view that has the right id but
   * an incompatible class therefore throws ClassCastException rather than the missing-id error.
   */
  @NonNull
  public static ComponentComposerToolbarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.composerTopMenuLayout;
      LinearLayout composerTopMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (composerTopMenuLayout == null) {
        break missingId;
      }

      id = R.id.fileButton;
      ImageView fileButton = ViewBindings.findChildViewById(rootView, id);
      if (fileButton == null) {
        break missingId;
      }

      id = R.id.gifButton;
      ImageView gifButton = ViewBindings.findChildViewById(rootView, id);
      if (gifButton == null) {
        break missingId;
      }

      id = R.id.hashtagButton;
      ImageView hashtagButton = ViewBindings.findChildViewById(rootView, id);
      if (hashtagButton == null) {
        break missingId;
      }

      id = R.id.hashtagButtonCoachmark;
      PulsatorLayout hashtagButtonCoachmark = ViewBindings.findChildViewById(rootView, id);
      if (hashtagButtonCoachmark == null) {
        break missingId;
      }

      id = R.id.hashtagButtonFrame;
      FrameLayout hashtagButtonFrame = ViewBindings.findChildViewById(rootView, id);
      if (hashtagButtonFrame == null) {
        break missingId;
      }

      id = R.id.makeItBetterButton;
      ButtonView makeItBetterButton = ViewBindings.findChildViewById(rootView, id);
      if (makeItBetterButton == null) {
        break missingId;
      }

      id = R.id.mediaButton;
      ImageView mediaButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaButton == null) {
        break missingId;
      }

      id = R.id.optionMenu;
      // Fetched as a plain View so the null check runs before the nested binding is made. That
      // nested bind casts the view to ViewAnimator, so an option menu root of another class fails
      // there.
      View optionMenu = ViewBindings.findChildViewById(rootView, id);
      if (optionMenu == null) {
        break missingId;
      }
      ComponentComposerToolbarOptionMenuBinding binding_optionMenu = ComponentComposerToolbarOptionMenuBinding.bind(optionMenu);

      id = R.id.optionMenuLayout;
      LinearLayout optionMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionMenuLayout == null) {
        break missingId;
      }

      id = R.id.optionMenuShadow;
      View optionMenuShadow = ViewBindings.findChildViewById(rootView, id);
      if (optionMenuShadow == null) {
        break missingId;
      }

      id = R.id.photoButton;
      ImageView photoButton = ViewBindings.findChildViewById(rootView, id);
      if (photoButton == null) {
        break missingId;
      }

      id = R.id.suggestionsLayout;
      LinearLayout suggestionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsLayout == null) {
        break missingId;
      }

      id = R.id.suggestionsRecycler;
      MNRecyclerView suggestionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsRecycler == null) {
        break missingId;
      }

      id = R.id.suggestionsShadow;
      View suggestionsShadow = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsShadow == null) {
        break missingId;
      }

      id = R.id.videoButton;
      ImageView videoButton = ViewBindings.findChildViewById(rootView, id);
      if (videoButton == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups have succeeded. The ConstraintLayout cast on the
      // root is the last check.
      return new ComponentComposerToolbarBinding((ConstraintLayout) rootView, buttonsLayout,
          composerTopMenuLayout, fileButton, gifButton, hashtagButton, hashtagButtonCoachmark,
          hashtagButtonFrame, makeItBetterButton, mediaButton, binding_optionMenu, optionMenuLayout,
          optionMenuShadow, photoButton, suggestionsLayout, suggestionsRecycler, suggestionsShadow,
          videoButton);
    }
    // For example, if hashtagButtonCoachmark is missing, id was last set to
    // R.id.hashtagButtonCoachmark, so that resource name goes in the message. hashtagButtonFrame
    // and the ids after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
