/*
 * Scroll and focus steps for the post detail screen: types 0 and 1 scroll to the bottom, and any
 * other type focuses the composer bar and then schedules a type 1 scroll.
 */
package com.syrino.android.features.feed.screens;

public final class PostDetailFocusRunnable implements Runnable {
    public final int type;

    public final PostDetailFragment fragment;

    public PostDetailFocusRunnable(PostDetailFragment postDetailFragment, int type) {
        this.type = type;
        this.fragment = postDetailFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        PostDetailFragment fragment = this.fragment;
        switch (type) {
            case 0:
                fragment.scrollToBottom();
                return;
            case 1:
                fragment.scrollToBottom();
                return;
            default:
                fragment.getComposerBar().focus(true);
                // The scroll runs 500 ms after the focus call rather than in the same pass.
                fragment.runWithDelay(500L, new PostDetailFocusRunnable(fragment, 1));
                return;
        }
    }
}
