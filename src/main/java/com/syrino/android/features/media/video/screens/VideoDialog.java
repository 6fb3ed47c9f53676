/*
 * Full-screen dialog that hosts one video player at a time and relays its status to observers
 * passed in through the arguments. openVideo packs the source and observers into the argument
 * bundle and shows the dialog only while the static showing flag is clear, and onDismiss clears it
 * again. onCreateView builds the player through the factory, passing the dialog as subscription
 * handler, fragment and listener, so the player calls back onStatusUpdate and onRequestExit. Exit
 * and back both shut the player down before the dialog closes, and onDestroy releases it.
 */
package com.syrino.android.features.media.video.screens;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.syrino.android.R;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.data.models.VideoSource;
import com.syrino.android.data.models.VideoStatus;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.features.media.video.observers.PlayerListener;
import com.syrino.android.features.media.video.observers.VideoObserver;
import com.syrino.android.features.media.video.players.BasePlayer;
import com.syrino.android.features.media.video.players.PlayerFactory;
import com.syrino.android.ui.dialogs.MBDialog;
import com.syrino.android.ui.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class VideoDialog extends MBDialog implements PlayerListener
{
    public View rootView;

    public List<VideoObserver> observers;

    public BasePlayer player;

    /**
     * Shared by every instance; volatile so a read on another thread sees the latest set or clear.
     */
    public static volatile boolean showing;

    public static boolean isShowing()
    {
        return showing;
    }

    public static VideoDialog openVideo(VideoSource videoSource, ArrayList<VideoObserver> observers)
    {
        VideoDialog videoDialog = new VideoDialog();
        Bundle arguments = new Bundle();
        arguments.putSerializable("argument_source", videoSource);
        arguments.putSerializable("argument_observers", observers);
        videoDialog.setArguments(arguments);

        // The flag is set before showing, so a second call made right after gets null and its new
        // instance is never shown; callers must handle a null return.
        if (!isShowing())
        {
            showing = true;
            FragmentNavigator.showDialog(videoDialog);
            return videoDialog;
        }

        return null;
    }

    public VideoStatus getVideoStatus()
    {
        return player.getStatus();
    }

    public boolean hasVideoStatus()
    {
        return player != null && player.getStatus() != null;
    }

    public boolean isPipSupported()
    {
        return player != null && player.isPipSupported();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.MB_Dialog_Contrast);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        VideoSource source = getArgumentSafe("argument_source", null);
        // Observers default to an empty list so the loops in onDismiss and onStatusUpdate need no
        // null check.
        observers = getArgumentSafe("argument_observers", new ArrayList<>());

        rootView = inflater.inflate(R.layout.dialog_video, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);

        // Setting any click listener makes the root view clickable, so taps on it are consumed
        // here.
        rootView.setOnClickListener(v -> {
        });

        // A missing source shows an application-state error whose callback dismisses the dialog;
        // player stays null, which is why later methods check it.
        if (source == null) {
            DialogUtil.showError(CommandError.badApplicationState(), () -> {
                dismiss();
            });
        }

        // Only supported types get a player, started at the source's adjusted cue point; the first
        // callback is empty and the second dismisses the dialog, ignoring the message it receives.
        if (source != null && source.isTypeSupported()) {
            player = PlayerFactory.createPlayer(this, this, source, this);
            player.attachRootView(rootView);
            player.initializePlayer(source.getAdjustedCueTo(), () -> {
            }, message -> dismiss());
        } else if (source != null) {
            DialogUtil.showError(R.string.mn_video_not_supported, () -> dismiss());
        }

        return rootView;
    }

    @Override
    public void onDestroy()
    {
        Timber.d("On Destroy");
        super.onDestroy();

        // player is null when the source was missing or of an unsupported type.
        if (player != null) {
            player.destroyPlayer();
        }
    }

    @Override
    public void onRequestExit()
    {
        Timber.d("Video Player Exit Requested");
        player.shutdownPlayer(() -> dismiss());
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface)
    {
        Timber.d("On Dismiss");
        super.onDismiss(dialogInterface);
        // Clearing the flag here is what lets openVideo show the next dialog.
        showing = false;

        // Each observer gets the final status once; none are notified when there is no player or
        // no status.
        for (VideoObserver observer : observers) {
            VideoStatus status = player != null ? player.getStatus() : null;

            if (status != null) observer.update(this, status);
        }
    }

    @Override
    public void onStatusUpdate()
    {
        for (VideoObserver observer : observers) {
            VideoStatus status = player.getStatus();

            if (status != null) observer.update(this, status);
        }

        if (player == null) return;

        if (player.getStatus() == null) return;

        // State 10 hides the system bars over the dialog's window; onBackPressed shows them again.
        if (player.getStatus().getState() == 10) ViewKt.hideSystemUi(rootView, getDialog().getWindow());
    }

    @Override
    public void onBackPressed()
    {
        Timber.d("On Back Pressed");
        // System bars are shown before shutdown starts, whether or not a player exists.
        ViewKt.showSystemUi(rootView, getDialog().getWindow());

        if (player != null) {
            // The default back handling runs only from the shutdown callback, after the player has
            // finished shutting down.
            player.shutdownPlayer(() -> super.onBackPressed());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode)
    {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // The change is forwarded to the player only when one exists.
        if (player != null) player.onPictureInPictureModeChanged(isInPictureInPictureMode);
    }
}
