package org.jsoup.nodes;

import org.jsoup.helper.ChangeNotifyingArrayList;

/**
 * A child node list that clears state on its owning element whenever its contents change.
 */
public final class d extends ChangeNotifyingArrayList {

    private final Element owner;

    public d(int initialCapacity, Element owner) {
        super(initialCapacity);
        this.owner = owner;
    }

    @Override
    public final void onContentsChanged() {
        // Any change to the child list resets the owner's e to null.
        owner.nodelistChanged();
    }
}
