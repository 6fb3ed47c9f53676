/*
 * Holds typed references to the views of the composer bar layout, so callers can reach each one
 * without their own lookups. Both inflate overloads build the layout and hand its root to bind.
 * bind finds twenty-three descendant views by id and wraps the attachment preview view in its own
 * nested binding. It then passes them with the root to the constructor. bind stops at the first id
 * it cannot find and throws a NullPointerException naming that id's resource, so an instance it
 * returns has every field filled. Instances hold no other state, and the final fields never change
 * once the constructor has run.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.CustomVerticalScrollView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.InterceptorLinearLayout;
import com.syrino.android.ui.views.SpinnerView;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

/**
 * Every field is final and assigned once. Instances made by bind have passed its lookups, while
 * the constructor on its own checks nothing.
 */
public final class ComponentComposerBarBinding implements ViewBinding {
  /**
   * The root of the layout, typed InterceptorLinearLayout because bind casts the view it is given
   * to that class. getRoot returns it.
   */
  @NonNull
  public final InterceptorLinearLayout rootView;

  @NonNull
  public final LinearLayout attachmentOptionsContainer;

  /**
   * A nested binding, not a view. bind finds the included view by id and wraps it with
   * CompositeContainerBinding.bind, so its inner views are reached through this object.
   */
  @NonNull
  public final CompositeContainerBinding attachmentPreviewLayout;

  @NonNull
  public final FrameLayout commitContainer;

  @NonNull
  public final IconView commitIconButton;

  @NonNull
  public final CustomTextView commitTextButton;

  @NonNull
  public final IconView contextCancel;

  @NonNull
  public final RelativeLayout contextLayout;

  @NonNull
  public final CustomTextView contextText;

  @NonNull
  public final RelativeLayout editLayout;

  @NonNull
  public final IconView expandAttachmentsIcon;

  @NonNull
  public final IconView fileButton;

  @NonNull
  public final IconView gifButton;

  @NonNull
  public final CustomEditText inputEdit;

  @NonNull
  public final LinearLayout inputField;

  @NonNull
  public final CustomVerticalScrollView inputScroll;

  @NonNull
  public final SpinnerView inputSpinner;

  @NonNull
  public final ComposeView linkPreviewComposeView;

  @NonNull
  public final IconView mediaButton;

  @NonNull
  public final IconView microphoneButton;

  @NonNull
  public final IconView photoButton;

  @NonNull
  public final LinearLayout suggestionsLayout;

  @NonNull
  public final MNRecyclerView suggestionsRecycler;

  @NonNull
  public final View suggestionsShadow;

  /**
   * Only assigns its arguments. Many share the types IconView, LinearLayout or RelativeLayout, so
   * a caller using it directly must keep this parameter order, because a swap would still compile.
   */
  public ComponentComposerBarBinding(@NonNull InterceptorLinearLayout rootView,
      @NonNull LinearLayout attachmentOptionsContainer,
      @NonNull CompositeContainerBinding attachmentPreviewLayout,
      @NonNull FrameLayout commitContainer, @NonNull IconView commitIconButton,
      @NonNull CustomTextView commitTextButton, @NonNull IconView contextCancel,
      @NonNull RelativeLayout contextLayout, @NonNull CustomTextView contextText,
      @NonNull RelativeLayout editLayout, @NonNull IconView expandAttachmentsIcon,
      @NonNull IconView fileButton, @NonNull IconView gifButton,
      @NonNull CustomEditText inputEdit, @NonNull LinearLayout inputField,
      @NonNull CustomVerticalScrollView inputScroll, @NonNull SpinnerView inputSpinner,
      @NonNull ComposeView linkPreviewComposeView, @NonNull IconView mediaButton,
      @NonNull IconView microphoneButton, @NonNull IconView photoButton,
      @NonNull LinearLayout suggestionsLayout, @NonNull MNRecyclerView suggestionsRecycler,
      @NonNull View suggestionsShadow) {
    this.rootView = rootView;
    this.attachmentOptionsContainer = attachmentOptionsContainer;
    this.attachmentPreviewLayout = attachmentPreviewLayout;
    this.commitContainer = commitContainer;
    this.commitIconButton = commitIconButton;
    this.commitTextButton = commitTextButton;
    this.contextCancel = contextCancel;
    this.contextLayout = contextLayout;
    this.contextText = contextText;
    this.editLayout = editLayout;
    this.expandAttachmentsIcon = expandAttachmentsIcon;
    this.fileButton = fileButton;
    this.gifButton = gifButton;
    this.inputEdit = inputEdit;
    this.inputField = inputField;
    this.inputScroll = inputScroll;
    this.inputSpinner = inputSpinner;
    this.linkPreviewComposeView = linkPreviewComposeView;
    this.mediaButton = mediaButton;
    this.microphoneButton = microphoneButton;
    this.photoButton = photoButton;
    this.suggestionsLayout = suggestionsLayout;
    this.suggestionsRecycler = suggestionsRecycler;
    this.suggestionsShadow = suggestionsShadow;
  }

  /**
   * Meets the ViewBinding contract and returns the root with its narrower type, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public InterceptorLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached copy with no parent. The root's own layout params from the XML are then not
   * applied, and the caller must add the root to a container itself.
   */
  @NonNull
  public static ComponentComposerBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With attachToParent true and a null
   * parent, the addView call below throws a NullPointerException.
   */
  @NonNull
  public static ComponentComposerBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater create layout params suited to
    // that parent while leaving the adding to the next step. The view returned is then the
    // layout's own root, which bind can use directly.
    View root = inflater.inflate(R.layout.component_composer_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a view already inflated from this layout elsewhere. Any view whose class does not
   * fit its variable's type throws ClassCastException when assigned. A root that is not an
   * InterceptorLinearLayout fails only at the final cast, after every lookup has succeeded.
   */
  @NonNull
  public static ComponentComposerBarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the shared error
    // code after it, with no flag. Success returns from inside the block.
    missingId: {
      id = R.id.attachmentOptionsContainer;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself. It returns null when nothing matches or when the root is not a
      // ViewGroup.
      LinearLayout attachmentOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentOptionsContainer == null) {
        break missingId;
      }

      id = R.id.attachmentPreviewLayout;
      // Fetched as a plain View first so the null check runs before the nested binding is built
      // from it.
      View attachmentPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreviewLayout == null) {
        break missingId;
      }
      CompositeContainerBinding binding_attachmentPreviewLayout = CompositeContainerBinding.bind(attachmentPreviewLayout);

      id = R.id.commitContainer;
      FrameLayout commitContainer = ViewBindings.findChildViewById(rootView, id);
      if (commitContainer == null) {
        break missingId;
      }

      id = R.id.commitIconButton;
      IconView commitIconButton = ViewBindings.findChildViewById(rootView, id);
      if (commitIconButton == null) {
        break missingId;
      }

      id = R.id.commitTextButton;
      CustomTextView commitTextButton = ViewBindings.findChildViewById(rootView, id);
      if (commitTextButton == null) {
        break missingId;
      }

      id = R.id.contextCancel;
      IconView contextCancel = ViewBindings.findChildViewById(rootView, id);
      if (contextCancel == null) {
        break missingId;
      }

      id = R.id.contextLayout;
      RelativeLayout contextLayout = ViewBindings.findChildViewById(rootView, id);
      if (contextLayout == null) {
        break missingId;
      }

      id = R.id.contextText;
      CustomTextView contextText = ViewBindings.findChildViewById(rootView, id);
      if (contextText == null) {
        break missingId;
      }

      id = R.id.editLayout;
      RelativeLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.expandAttachmentsIcon;
      IconView expandAttachmentsIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandAttachmentsIcon == null) {
        break missingId;
      }

      id = R.id.fileButton;
      IconView fileButton = ViewBindings.findChildViewById(rootView, id);
      if (fileButton == null) {
        break missingId;
      }

      id = R.id.gifButton;
      IconView gifButton = ViewBindings.findChildViewById(rootView, id);
      if (gifButton == null) {
        break missingId;
      }

      id = R.id.inputEdit;
      CustomEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.inputField;
      LinearLayout inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.inputScroll;
      CustomVerticalScrollView inputScroll = ViewBindings.findChildViewById(rootView, id);
      if (inputScroll == null) {
        break missingId;
      }

      id = R.id.inputSpinner;
      SpinnerView inputSpinner = ViewBindings.findChildViewById(rootView, id);
      if (inputSpinner == null) {
        break missingId;
      }

      id = R.id.linkPreviewComposeView;
      ComposeView linkPreviewComposeView = ViewBindings.findChildViewById(rootView, id);
      if (linkPreviewComposeView == null) {
        break missingId;
      }

      id = R.id.mediaButton;
      IconView mediaButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaButton == null) {
        break missingId;
      }

      id = R.id.microphoneButton;
      IconView microphoneButton = ViewBindings.findChildViewById(rootView, id);
      if (microphoneButton == null) {
        break missingId;
      }

      id = R.id.photoButton;
      IconView photoButton = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all twenty-three lookups have succeeded. The argument order must match
      // the constructor's parameters one for one.
      return new ComponentComposerBarBinding((InterceptorLinearLayout) rootView,
          attachmentOptionsContainer, binding_attachmentPreviewLayout, commitContainer,
          commitIconButton, commitTextButton, contextCancel, contextLayout, contextText,
          editLayout, expandAttachmentsIcon, fileButton, gifButton, inputEdit, inputField,
          inputScroll, inputSpinner, linkPreviewComposeView, mediaButton, microphoneButton,
          photoButton, suggestionsLayout, suggestionsRecycler, suggestionsShadow);
    }
    // For example, if every view before inputEdit is found but inputEdit is missing, id still
    // holds R.id.inputEdit here, so the message names that resource. The views after it are never
    // looked up, so only the first gap is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
