/*
 * Forwards a click on a video upload thumbnail to one of three MNAction callbacks held by the
 * VideoUploadThumbnailView, chosen by the index given at construction; if that callback is null,
 * the click does nothing.
 */
package app.video.upload;

import android.view.View;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.media.views.VideoUploadThumbnailView;

/**
 * Runs one of the thumbnail view's click actions, chosen by {@code actionIndex}.
 */
public final class VideoThumbnailClickListener implements View.OnClickListener {
    /**
     * 0 picks primaryClickAction, 1 picks secondaryClickAction, and any other value, including
     * negatives, picks tertiaryClickAction.
     */
    public final int actionIndex;
    public final VideoUploadThumbnailView thumbnailView;

    public VideoThumbnailClickListener(VideoUploadThumbnailView videoUploadThumbnailView, int actionIndex) {
        this.actionIndex = actionIndex;
        this.thumbnailView = videoUploadThumbnailView;
    }

    /**
     * The target comes from the stored thumbnailView, not from the View argument.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MNAction primaryAction;
        MNAction secondaryAction;
        MNAction tertiaryAction;
        switch (this.actionIndex) {
            case 0:
                // The action is read from the view at click time, not at construction, so an
                // action set or cleared later on the view applies to the next click.
                primaryAction = this.thumbnailView.primaryClickAction;
                if (primaryAction != null) {
                    primaryAction.run();
                    return;
                }
                return;
            case 1:
                secondaryAction = this.thumbnailView.secondaryClickAction;
                if (secondaryAction != null) {
                    secondaryAction.run();
                    return;
                }
                return;
            default:
                tertiaryAction = this.thumbnailView.tertiaryClickAction;
                if (tertiaryAction != null) {
                    tertiaryAction.run();
                    return;
                }
                return;
        }
    }
}
