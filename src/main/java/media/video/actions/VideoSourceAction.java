/*
 * Opens the video screen for one source. Both kinds create observers for the source, build a
 * launch intent from the source and those observers, and start it for a result through AppUtil.
 * They differ only in how the result reaches the consumer.
 */
package media.video.actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.data.models.VideoSource;
import com.syrino.android.features.media.video.VideoManager;

import java.io.Serializable;

/**
 * Launches the video activity for a source. Kind 0 passes the returned string to the consumer,
 * kind 1 hands the consumer to a result callback.
 */
public final class VideoSourceAction implements MNAction, Serializable
{
    public final int kind;
    public final MNConsumer consumer;
    public final VideoSource source;

    /**
     * Consumer-first argument order selects kind 0.
     */
    public VideoSourceAction(MNConsumer consumer, VideoSource videoSource) {
        this.kind = 0;
        this.consumer = consumer;
        this.source = videoSource;
    }

    /**
     * Source-first argument order selects kind 1.
     */
    public VideoSourceAction(VideoSource videoSource, MNConsumer consumer) {
        this.kind = 1;
        this.source = videoSource;
        this.consumer = consumer;
    }

    @Override
    public final void runThrows() {
        switch (this.kind) {
            case 0:
                String videoID = AppUtil.startActivityForResult(VideoManager.INSTANCE.createLaunchIntent(source, VideoManager.INSTANCE.createObservers(source)));
                MNCallback.safeInvoke(this.consumer, videoID);
                return;
            default:
                // No string is read here; the consumer travels inside an ActivityResultHandler
                // built with 0.
                AppUtil.startActivityForResult(VideoManager.INSTANCE.createLaunchIntent(source, VideoManager.INSTANCE.createObservers(source)), new ActivityResultHandler(0, this.consumer));
                return;
        }
    }
}
