package com.syrino.android.presenters.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

/**
 * Whatever a request or a piece of UI work runs on behalf of (a fragment, a dialog, a component):
 * it gives the context to resolve against, tells whether its view can still take results, and its
 * lifecycle bounds the work started for it.
 */
public interface SubscriptionHandler extends LifecycleOwner, com.syrino.android.contexts.ContextResolver
{
    @NonNull
    Context getViewContext();

    boolean isViewAvailable();
}
