/*
 * Binds the comment action row into typed fields. The row is a LinearLayout root with an options
 * icon, a react icon, a timestamp, and a reply area made of a button, dot, icon, spacer, spinner
 * and a nested replyLayout. inflate builds the tree and passes it to bind. bind resolves nine ids
 * in order and throws on the first one it cannot find, naming it by resource name. Each lookup
 * starts from the root and searches the whole tree below it, so views inside replyLayout are found
 * without going through replyLayout.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.IconWithTextView;
import com.syrino.android.ui.views.SpinnerView;

public final class CommentActionViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IconView optionsIcon;

  /**
   * reactIcon and replyIcon share the IconWithTextView type, and replyButton and timestampText
   * share CustomTextView. Their positions in the constructor must match bind's call exactly.
   */
  @NonNull
  public final IconWithTextView reactIcon;

  @NonNull
  public final CustomTextView replyButton;

  @NonNull
  public final ImageView replyDot;

  @NonNull
  public final IconWithTextView replyIcon;

  /**
   * A LinearLayout separate from rootView, even though both have the same type.
   */
  @NonNull
  public final LinearLayout replyLayout;

  /**
   * The framework's empty Space view is still a required id: removing it from the layout makes
   * bind throw, even though it shows nothing.
   */
  @NonNull
  public final Space replySpace;

  @NonNull
  public final SpinnerView replySpinner;

  @NonNull
  public final CustomTextView timestampText;

  /**
   * Arguments are positional, and several share a type, so a swap compiles but binds the wrong
   * views.
   */
  public CommentActionViewBinding(@NonNull LinearLayout rootView, @NonNull IconView optionsIcon,
      @NonNull IconWithTextView reactIcon, @NonNull CustomTextView replyButton,
      @NonNull ImageView replyDot, @NonNull IconWithTextView replyIcon,
      @NonNull LinearLayout replyLayout, @NonNull Space replySpace,
      @NonNull SpinnerView replySpinner, @NonNull CustomTextView timestampText) {
    this.rootView = rootView;
    this.optionsIcon = optionsIcon;
    this.reactIcon = reactIcon;
    this.replyButton = replyButton;
    this.replyDot = replyDot;
    this.replyIcon = replyIcon;
    this.replyLayout = replyLayout;
    this.replySpace = replySpace;
    this.replySpinner = replySpinner;
    this.timestampText = timestampText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, so attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.comment_action_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentActionViewBinding bind(@NonNull View rootView) {
    // id names the lookup in progress. For example, if the first four ids resolve and replyIcon is
    // absent, the break leaves id at R.id.replyIcon and the last four lookups are skipped.
    int id;
    missingId: {
      id = R.id.optionsIcon;
      IconView optionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionsIcon == null) {
        break missingId;
      }

      id = R.id.reactIcon;
      IconWithTextView reactIcon = ViewBindings.findChildViewById(rootView, id);
      if (reactIcon == null) {
        break missingId;
      }

      id = R.id.replyButton;
      CustomTextView replyButton = ViewBindings.findChildViewById(rootView, id);
      if (replyButton == null) {
        break missingId;
      }

      id = R.id.replyDot;
      ImageView replyDot = ViewBindings.findChildViewById(rootView, id);
      if (replyDot == null) {
        break missingId;
      }

      id = R.id.replyIcon;
      IconWithTextView replyIcon = ViewBindings.findChildViewById(rootView, id);
      if (replyIcon == null) {
        break missingId;
      }

      id = R.id.replyLayout;
      LinearLayout replyLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyLayout == null) {
        break missingId;
      }

      id = R.id.replySpace;
      Space replySpace = ViewBindings.findChildViewById(rootView, id);
      if (replySpace == null) {
        break missingId;
      }

      id = R.id.replySpinner;
      SpinnerView replySpinner = ViewBindings.findChildViewById(rootView, id);
      if (replySpinner == null) {
        break missingId;
      }

      id = R.id.timestampText;
      CustomTextView timestampText = ViewBindings.findChildViewById(rootView, id);
      if (timestampText == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all nine lookups succeed, so a root of another type
      // passes the id checks and then throws ClassCastException.
      return new CommentActionViewBinding((LinearLayout) rootView, optionsIcon, reactIcon,
          replyButton, replyDot, replyIcon, replyLayout, replySpace, replySpinner, timestampText);
    }
    // Reached only through a break; the resource name makes the missing id readable in the crash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
