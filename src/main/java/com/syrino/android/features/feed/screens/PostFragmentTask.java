/*
 * Refreshes one of the post fragment's floating buttons when run. Kind 0 refreshes the main
 * floating action button, kind 1 the attachment button, and any other kind the type switcher
 * button.
 */
package com.syrino.android.features.feed.screens;

public final class PostFragmentTask implements Runnable {
    public final PostFragment fragment;
    public final int kind;

    public PostFragmentTask(PostFragment postFragment, int kind) {
        this.kind = kind;
        this.fragment = postFragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Each refresh is a static method that takes the fragment, so this task keeps only
                // the fragment and the kind.
                PostFragment.refreshFloatingActionButton(fragment);
                return;
            case 1:
                PostFragment.refreshAttachmentFab(fragment);
                return;
            default:
                PostFragment.refreshTypeSwitcherFab(fragment);
                return;
        }
    }
}
