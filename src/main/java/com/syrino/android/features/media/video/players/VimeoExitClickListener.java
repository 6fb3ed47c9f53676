/*
 * Forwards a click on the Vimeo player's exit control to the proxy's player listener as an exit
 * request, leaving closing to that listener.
 */
package com.syrino.android.features.media.video.players;

import android.view.View;

public final class VimeoExitClickListener implements View.OnClickListener {
    public final VimeoPlayerProxy proxy;

    public VimeoExitClickListener(VimeoPlayerProxy vimeoPlayerProxy) {
        this.proxy = vimeoPlayerProxy;
    }

    @Override
    public final void onClick(View view) {
        proxy.mListener.onRequestExit();
    }
}
