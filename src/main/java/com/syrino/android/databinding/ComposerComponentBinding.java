/*
 * Binds the composer_component layout: a ConstraintLayout root holding edit fields, a spinner, tip
 * buttons and four included sub-layouts, each wrapped in its own binding type. inflate creates the
 * layout unattached and hands its root to bind. bind looks up each child by id in a fixed order
 * inside a labelled block. The first lookup that returns null breaks out of the block, and the
 * code after it turns that id into a resource name for the exception. The binding is built only
 * when every lookup succeeds.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.SpinnerView;

/**
 * Every field is final and set once in the constructor, so a binding keeps the views found when
 * bind ran.
 */
public final class ComposerComponentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Included layouts are exposed as nested bindings rather than raw views, so callers reach their
   * inner views through those bindings.
   */
  @NonNull
  public final CompositeContainerBinding attachmentPreviewLayout;

  @NonNull
  public final ConstraintLayout composerContentWrapper;

  @NonNull
  public final ConstraintLayout contentEditLayout;

  @NonNull
  public final CustomEditText contentEditText;

  @NonNull
  public final CustomEditText contentInputLimit;

  @NonNull
  public final ComposeViewLayoutBinding galleryLayout;

  @NonNull
  public final SpinnerView linkSpinner;

  @NonNull
  public final CompositeContainerBinding multipleChoiceLayout;

  @NonNull
  public final ComponentCheckboxBinding publicPollLayout;

  @NonNull
  public final AppCompatImageView tipRemoveBgImageButton;

  @NonNull
  public final AppCompatTextView tipRemoveBgImageTextButton;

  @NonNull
  public final AppCompatImageView tipSwitchToCroppedButton;

  /**
   * The constructor does no checks of its own. bind is the path that ensures each argument was
   * found before it is passed in.
   */
  public ComposerComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CompositeContainerBinding attachmentPreviewLayout,
      @NonNull ConstraintLayout composerContentWrapper,
      @NonNull ConstraintLayout contentEditLayout, @NonNull CustomEditText contentEditText,
      @NonNull CustomEditText contentInputLimit, @NonNull ComposeViewLayoutBinding galleryLayout,
      @NonNull SpinnerView linkSpinner,
      @NonNull CompositeContainerBinding multipleChoiceLayout,
      @NonNull ComponentCheckboxBinding publicPollLayout,
      @NonNull AppCompatImageView tipRemoveBgImageButton,
      @NonNull AppCompatTextView tipRemoveBgImageTextButton,
      @NonNull AppCompatImageView tipSwitchToCroppedButton) {
    this.rootView = rootView;
    this.attachmentPreviewLayout = attachmentPreviewLayout;
    this.composerContentWrapper = composerContentWrapper;
    this.contentEditLayout = contentEditLayout;
    this.contentEditText = contentEditText;
    this.contentInputLimit = contentInputLimit;
    this.galleryLayout = galleryLayout;
    this.linkSpinner = linkSpinner;
    this.multipleChoiceLayout = multipleChoiceLayout;
    this.publicPollLayout = publicPollLayout;
    this.tipRemoveBgImageButton = tipRemoveBgImageButton;
    this.tipRemoveBgImageTextButton = tipRemoveBgImageTextButton;
    this.tipSwitchToCroppedButton = tipSwitchToCroppedButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposerComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root has no parent to take layout params from and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposerComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added by hand when attachToParent is true, so bind
    // gets the layout's own root. A null parent with attachToParent true throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.composer_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposerComponentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labelled block lets every failed lookup jump to one shared error path with break, while
    // id still holds the id that failed. For example, if link_spinner is absent, id equals
    // R.id.link_spinner when control reaches the throw.
    missingId: {
      id = R.id.attachment_preview_layout;
      View attachmentPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreviewLayout == null) {
        break missingId;
      }
      // CompositeContainerBinding.bind casts the found view to LinearLayout, so the view under
      // this id must be one or this throws ClassCastException.
      CompositeContainerBinding binding_attachmentPreviewLayout = CompositeContainerBinding.bind(attachmentPreviewLayout);

      id = R.id.composer_content_wrapper;
      ConstraintLayout composerContentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (composerContentWrapper == null) {
        break missingId;
      }

      id = R.id.content_edit_layout;
      ConstraintLayout contentEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentEditLayout == null) {
        break missingId;
      }

      id = R.id.content_edit_text;
      // findChildViewById is generic, so the cast to CustomEditText happens at this assignment. A
      // view of another type under this id throws ClassCastException instead of breaking to the
      // error path.
      CustomEditText contentEditText = ViewBindings.findChildViewById(rootView, id);
      if (contentEditText == null) {
        break missingId;
      }

      id = R.id.content_input_limit;
      CustomEditText contentInputLimit = ViewBindings.findChildViewById(rootView, id);
      if (contentInputLimit == null) {
        break missingId;
      }

      id = R.id.gallery_layout;
      View galleryLayout = ViewBindings.findChildViewById(rootView, id);
      if (galleryLayout == null) {
        break missingId;
      }
      // ComposeViewLayoutBinding.bind requires the found view to be a ComposeView, for the same
      // reason as the included layout above.
      ComposeViewLayoutBinding binding_galleryLayout = ComposeViewLayoutBinding.bind(galleryLayout);

      id = R.id.link_spinner;
      SpinnerView linkSpinner = ViewBindings.findChildViewById(rootView, id);
      if (linkSpinner == null) {
        break missingId;
      }

      id = R.id.multiple_choice_layout;
      View multipleChoiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (multipleChoiceLayout == null) {
        break missingId;
      }
      CompositeContainerBinding binding_multipleChoiceLayout = CompositeContainerBinding.bind(multipleChoiceLayout);

      id = R.id.public_poll_layout;
      View publicPollLayout = ViewBindings.findChildViewById(rootView, id);
      if (publicPollLayout == null) {
        break missingId;
      }
      ComponentCheckboxBinding binding_publicPollLayout = ComponentCheckboxBinding.bind(publicPollLayout);

      id = R.id.tip_remove_bg_image_button;
      AppCompatImageView tipRemoveBgImageButton = ViewBindings.findChildViewById(rootView, id);
      if (tipRemoveBgImageButton == null) {
        break missingId;
      }

      id = R.id.tip_remove_bg_image_text_button;
      AppCompatTextView tipRemoveBgImageTextButton = ViewBindings.findChildViewById(rootView, id);
      if (tipRemoveBgImageTextButton == null) {
        break missingId;
      }

      id = R.id.tip_switch_to_cropped_button;
      AppCompatImageView tipSwitchToCroppedButton = ViewBindings.findChildViewById(rootView, id);
      if (tipSwitchToCroppedButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child lookup has passed. A root of
      // another type throws ClassCastException here.
      return new ComposerComponentBinding((ConstraintLayout) rootView, binding_attachmentPreviewLayout,
          composerContentWrapper, contentEditLayout, contentEditText, contentInputLimit,
          binding_galleryLayout, linkSpinner, binding_multipleChoiceLayout,
          binding_publicPollLayout, tipRemoveBgImageButton, tipRemoveBgImageTextButton,
          tipSwitchToCroppedButton);
    }
    // This line is reached only through break, so id is always the id whose lookup returned null.
    // getResourceName turns that number into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
