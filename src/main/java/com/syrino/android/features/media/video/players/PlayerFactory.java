/*
 * Picks the player implementation for a video source from its type string: the YouTube and Vimeo
 * types get their own proxies, and every other type, listed or not, falls through to the ExoPlayer
 * proxy.
 */
package com.syrino.android.features.media.video.players;

import androidx.fragment.app.Fragment;

import com.syrino.android.data.models.VideoSource;
import com.syrino.android.features.media.video.observers.PlayerListener;
import com.syrino.android.presenters.utils.SubscriptionHandler;

public class PlayerFactory
{
    public static BasePlayer createPlayer(SubscriptionHandler parent, Fragment fragment, VideoSource source, PlayerListener listener)
    {
        // The explicit ExoPlayer case list gives the same result as the default branch; a null
        // type throws NullPointerException, because a string switch never routes null to default.
        return switch (source.getType()) {
            case "video/youtube" -> new YouTubePlayerProxy(parent, fragment, source, listener);
            case "video/mp4", "video/webm", "video/dash", "video/hls", "video/mighty" -> new ExoPlayerProxy(parent, fragment, source, listener);
            case "video/vimeo" -> new VimeoPlayerProxy(parent, fragment, source, listener);
            default -> new ExoPlayerProxy(parent, fragment, source, listener);
        };
    }
}
