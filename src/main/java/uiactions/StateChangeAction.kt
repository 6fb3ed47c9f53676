package uiactions

import com.syrino.android.features.media.video.players.VimeoPlayerProxy

/**
 * Applies a Vimeo player state change ([kind] 11) to the proxy's status, with the codes the other
 * players use: playing 10, paused 12, ended 20. Other states leave the status as it is.
 */
class StateChangeAction(val state: String, val proxy: VimeoPlayerProxy, val kind: Int) : () -> Unit
{
    override fun invoke()
    {
        when (state)
        {
            "playing" -> proxy.updateStatusState(10)
            "paused" -> proxy.updateStatusState(12)
            "ended" -> proxy.updateStatusState(20)
        }
    }
}
