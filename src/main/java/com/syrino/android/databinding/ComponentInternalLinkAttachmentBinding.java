/*
 * Wraps the internal-link attachment layout in a typed holder; the layout's root is itself an
 * InternalLinkAttachmentDefaultView. inflate builds the tree and passes its root to bind, which
 * only checks it and casts it. No child is looked up by id, so no required view can be missing.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentDefaultView;

public final class ComponentInternalLinkAttachmentBinding implements ViewBinding {
  @NonNull
  public final InternalLinkAttachmentDefaultView rootView;

  /**
   * The same object as rootView under a second name.
   */
  @NonNull
  public final InternalLinkAttachmentDefaultView embeddedLinkView;

  public ComponentInternalLinkAttachmentBinding(@NonNull InternalLinkAttachmentDefaultView rootView,
      @NonNull InternalLinkAttachmentDefaultView embeddedLinkView) {
    this.rootView = rootView;
    this.embeddedLinkView = embeddedLinkView;
  }

  @Override
  @NonNull
  public InternalLinkAttachmentDefaultView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentInternalLinkAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentInternalLinkAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned view is the layout root; an attachToParent of
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.component_internal_link_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentInternalLinkAttachmentBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null argument would produce a binding
    // whose fields are null; the check makes it fail at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when bind is handed a view whose root is not this attachment view
    // type, for example a root from another layout.
    InternalLinkAttachmentDefaultView embeddedLinkView = (InternalLinkAttachmentDefaultView) rootView;

    return new ComponentInternalLinkAttachmentBinding((InternalLinkAttachmentDefaultView) rootView, embeddedLinkView);
  }
}
