/*
 * Binds the chat thumbnail layout, whose ConstraintLayout root includes a nested layout under
 * attachmentPreviewLayout. That child is exposed as a CompositeContainerBinding rather than a
 * plain view. bind first finds the included root, then delegates to CompositeContainerBinding.bind
 * to resolve its children.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;

public final class ComponentChatThumbnailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CompositeContainerBinding attachmentPreviewLayout;

  public ComponentChatThumbnailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CompositeContainerBinding attachmentPreviewLayout) {
    this.rootView = rootView;
    this.attachmentPreviewLayout = attachmentPreviewLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentChatThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentChatThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attachment is done by hand and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.component_chat_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentChatThumbnailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.attachmentPreviewLayout;
      // Looked up as a plain View because only the included layout's root is needed here; its
      // typed children come from the nested binding.
      View attachmentPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreviewLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a view. Any exception
      // it raises propagates unchanged instead of producing this method's missing-id message.
      CompositeContainerBinding binding_attachmentPreviewLayout = CompositeContainerBinding.bind(attachmentPreviewLayout);

      return new ComponentChatThumbnailBinding((ConstraintLayout) rootView,
          binding_attachmentPreviewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
