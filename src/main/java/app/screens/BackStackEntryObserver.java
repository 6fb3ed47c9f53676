/*
 * Keeps a shared list in step with one back stack entry's lifecycle. The entry is added on
 * ON_START, or on any event when addOnCreate is set, and it is removed on ON_STOP. The contains
 * checks keep the entry from being listed twice.
 */
package app.screens;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavBackStackEntry;

import java.util.List;

public final class BackStackEntryObserver implements LifecycleEventObserver {
    public final boolean addOnCreate;
    public final List backStack;
    public final NavBackStackEntry entry;

    public BackStackEntryObserver(final boolean addOnCreate, final List backStack, final NavBackStackEntry entry) {
        this.addOnCreate = addOnCreate;
        this.backStack = backStack;
        this.entry = entry;
    }

    @Override
    public final void onStateChanged(final LifecycleOwner lifecycleOwner, final Lifecycle.Event event) {
        final boolean addOnCreate = this.addOnCreate;
        final List backStack = this.backStack;
        final NavBackStackEntry entry = this.entry;
        // With addOnCreate true, every event adds the entry first; on ON_STOP the later step then
        // removes it, so the entry ends absent.
        if (addOnCreate && !backStack.contains(entry)) {
            backStack.add(entry);
        }
        if (event == Lifecycle.Event.ON_START && !backStack.contains(entry)) {
            backStack.add(entry);
        }
        if (event == Lifecycle.Event.ON_STOP) {
            backStack.remove(entry);
        }
    }
}
