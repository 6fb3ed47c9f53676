/*
 * Wraps the small external link attachment layout, whose root is itself an
 * ExternalLinkAttachmentSmallView, so rootView and embeddedLinkView always hold the same object.
 * Both inflate overloads end in bind, which checks for null and casts the root without looking up
 * any child IDs.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentSmallView;

public final class ComponentExternalLinkSmallAttachmentBinding implements ViewBinding {
  @NonNull
  public final ExternalLinkAttachmentSmallView rootView;

  @NonNull
  public final ExternalLinkAttachmentSmallView embeddedLinkView;

  public ComponentExternalLinkSmallAttachmentBinding(
      @NonNull ExternalLinkAttachmentSmallView rootView,
      @NonNull ExternalLinkAttachmentSmallView embeddedLinkView) {
    this.rootView = rootView;
    this.embeddedLinkView = embeddedLinkView;
  }

  @Override
  @NonNull
  public ExternalLinkAttachmentSmallView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentExternalLinkSmallAttachmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentExternalLinkSmallAttachmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build matching layout params; attachment happens only
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.component_external_link_small_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentExternalLinkSmallAttachmentBinding bind(@NonNull View rootView) {
    // bind throws its own NullPointerException with the message "rootView" for a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ExternalLinkAttachmentSmallView throws ClassCastException here.
    ExternalLinkAttachmentSmallView embeddedLinkView = (ExternalLinkAttachmentSmallView) rootView;

    return new ComponentExternalLinkSmallAttachmentBinding((ExternalLinkAttachmentSmallView) rootView, embeddedLinkView);
  }
}
