/*
 * Binds the crash_fragment layout, exposing its console, exit button and top bar alongside the
 * FrameLayout root. inflate creates the tree, adds it to a parent if asked, then passes it to
 * bind. bind resolves the three children in a fixed order inside a labeled block. The first lookup
 * that returns null breaks out of the block, and the code after the block turns that view's id
 * into a resource name for the exception.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.ConsoleView;
import com.syrino.android.ui.views.CustomTextView;

public final class CrashFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConsoleView console;

  @NonNull
  public final CustomTextView exitButton;

  @NonNull
  public final RelativeLayout topBarLayout;

  public CrashFragmentBinding(@NonNull FrameLayout rootView, @NonNull ConsoleView console,
      @NonNull CustomTextView exitButton, @NonNull RelativeLayout topBarLayout) {
    this.rootView = rootView;
    this.console = console;
    this.exitButton = exitButton;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrashFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrashFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.crash_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrashFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.console;
      // findChildViewById searches below rootView, not rootView itself, and yields null when no
      // descendant has the id.
      ConsoleView console = ViewBindings.findChildViewById(rootView, id);
      if (console == null) {
        break missingId;
      }

      // Lookups stop at the first gap. With console present but exitButton absent, id holds
      // R.id.exitButton, topBarLayout is never searched, and the message names exitButton.
      id = R.id.exitButton;
      CustomTextView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.topBarLayout;
      RelativeLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }

      return new CrashFragmentBinding((FrameLayout) rootView, console, exitButton, topBarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
