/*
 * Limits the card's content text to the lines left over after the title wraps. Out of 4 lines in
 * total, it subtracts the title's current line count, and does nothing if either text view is not
 * bound.
 */
package com.syrino.android.features.detail.components;

import android.widget.TextView;

public final class ContentMaxLinesUpdater implements Runnable {
    public final PostPreviewCardComponent component;

    public ContentMaxLinesUpdater(PostPreviewCardComponent postPreviewCardComponent) {
        this.component = postPreviewCardComponent;
    }

    @Override
    public final void run() {
        int contentMaxLines = 4;
        PostPreviewCardComponent postPreviewCardComponent = this.component;
        TextView titleText = postPreviewCardComponent.mTitleText;
        // Content gets whatever lines the title leaves over
        if (!(titleText == null || postPreviewCardComponent.mContentText == null)) {
            // For example, a title that wraps to 1 line leaves 4 - 1 = 3 lines for the content,
            // and a 2-line title leaves 2.
            contentMaxLines -= titleText.getLineCount();
            postPreviewCardComponent.mContentText.setMaxLines(contentMaxLines);
        }
    }
}
