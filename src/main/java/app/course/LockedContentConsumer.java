/*
 * Handles two events of a locked content fragment, chosen by the mode given at construction. Mode
 * 0 takes a header click and launches the space's header video. Any other mode takes a button
 * model and opens the table of contents for the space.
 */
package app.course;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.data.models.VideoSource;
import com.syrino.android.features.course.screens.LockedContentFragment;
import com.syrino.android.features.course.screens.TableOfContentsComposeFragment;
import com.syrino.android.features.media.video.VideoManager;
import com.syrino.android.ui.components.LegacyButtonModel;
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;

import java.io.Serializable;

import timber.log.Timber;

public final class LockedContentConsumer implements MNConsumer, Serializable
{
    public final int                  mode;
    public final LockedContentFragment fragment;

    public LockedContentConsumer(LockedContentFragment fragment, int mode)
    {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void acceptThrows(Object it)
    {
        switch (mode) {
            case 0: {
                DynamicTitleHeaderComponent header = (DynamicTitleHeaderComponent) it;
                // The header argument is only cast; the video comes from the fragment's space,
                // both for the log line and for the launch.
                Timber.d("Video Link Clicked: %s", fragment.space.getHeaderVideo().url);
                VideoManager.launch(fragment, VideoSource.createFromHeader(fragment.space
                        .getHeaderVideo()));
                break;
            }
            default: {
                // The argument must be a LegacyButtonModel, or the cast fails before anything is
                // shown.
                BaseComponentModel button = (LegacyButtonModel) it;
                // The button is marked busy before show() and idle straight after it, so the busy
                // state lasts only for the show call.
                button.markBusy();
                TableOfContentsComposeFragment
                        .createForSpace(fragment.space)
                        .show();
                button.markIdle();
            }
        }
    }
}
