/*
 * A Runnable that, for posts with an embedded link, cuts the post text view down to its first line
 * with an ellipsis once the text wraps.
 */
package com.syrino.android.features.carousel.populators;

import com.syrino.android.data.models.Post;
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter;
import com.syrino.android.models.utils.StringUtil;

public final class PostTextTruncationTask implements Runnable {
    public final Post post;
    public final DiscoveryCardAdapter.PostViewHolder holder;

    public PostTextTruncationTask(Post post, DiscoveryCardAdapter.PostViewHolder holder) {
        this.post = post;
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (!this.post.hasEmbeddedLink()) {
            return;
        }

        // Works from the laid-out lines. If the first line ends at offset 40,
        // truncateTextWithEllipsis gets 40 and its result is set back as HTML. Single-line text is
        // left unchanged.
        if (this.holder.getPostTextView().getLineCount() > 1) {
            int endOfLine = this.holder.getPostTextView().getLayout().getLineEnd(0);
            CharSequence truncatedPostCaption = StringUtil.truncateTextWithEllipsis(this.holder.getPostTextView().getText(), endOfLine);
            this.holder.getPostTextView().setTextAsHtml(truncatedPostCaption.toString());
        }
    }
}
