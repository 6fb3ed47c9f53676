/*
 * Wraps the external link attachment layout, whose root is itself an
 * ExternalLinkAttachmentDefaultView, so rootView and embeddedLinkView always refer to the same
 * view. The inflate overloads inflate the layout and pass it to bind, which only casts the root
 * and checks no child IDs.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentDefaultView;

public final class ComponentExternalLinkAttachmentBinding implements ViewBinding {
  @NonNull
  public final ExternalLinkAttachmentDefaultView rootView;

  @NonNull
  public final ExternalLinkAttachmentDefaultView embeddedLinkView;

  public ComponentExternalLinkAttachmentBinding(
      @NonNull ExternalLinkAttachmentDefaultView rootView,
      @NonNull ExternalLinkAttachmentDefaultView embeddedLinkView) {
    this.rootView = rootView;
    this.embeddedLinkView = embeddedLinkView;
  }

  @Override
  @NonNull
  public ExternalLinkAttachmentDefaultView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentExternalLinkAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentExternalLinkAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params only; addView below attaches the view and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.component_external_link_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentExternalLinkAttachmentBinding bind(@NonNull View rootView) {
    // The explicit null check throws with the message "rootView" before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A layout root of another class makes this cast throw ClassCastException; there are no
    // children to look up.
    ExternalLinkAttachmentDefaultView embeddedLinkView = (ExternalLinkAttachmentDefaultView) rootView;

    return new ComponentExternalLinkAttachmentBinding((ExternalLinkAttachmentDefaultView) rootView, embeddedLinkView);
  }
}
