/*
 * Wraps the small internal-link attachment layout in a typed holder; its root view is an
 * InternalLinkAttachmentSmallView. Inflating and binding follow one path: inflate creates the tree
 * and bind checks the root and casts it. No child lookups are made, so the only failures are a
 * null root or a root of the wrong type.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentSmallView;

public final class ComponentInternalLinkSmallAttachmentBinding implements ViewBinding {
  @NonNull
  public final InternalLinkAttachmentSmallView rootView;

  /**
   * Refers to the same instance as rootView; no separate child view exists for it.
   */
  @NonNull
  public final InternalLinkAttachmentSmallView embeddedLinkView;

  public ComponentInternalLinkSmallAttachmentBinding(
      @NonNull InternalLinkAttachmentSmallView rootView,
      @NonNull InternalLinkAttachmentSmallView embeddedLinkView) {
    this.rootView = rootView;
    this.embeddedLinkView = embeddedLinkView;
  }

  @Override
  @NonNull
  public InternalLinkAttachmentSmallView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentInternalLinkSmallAttachmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentInternalLinkSmallAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater hands back the layout root for bind; the manual
    // addView that follows requires a non-null parent.
    View root = inflater.inflate(R.layout.component_internal_link_small_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentInternalLinkSmallAttachmentBinding bind(@NonNull View rootView) {
    // A null root would pass the cast below unnoticed and leave both fields null, so it is
    // rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class raises ClassCastException here, before the binding is constructed.
    InternalLinkAttachmentSmallView embeddedLinkView = (InternalLinkAttachmentSmallView) rootView;

    return new ComponentInternalLinkSmallAttachmentBinding((InternalLinkAttachmentSmallView) rootView, embeddedLinkView);
  }
}
