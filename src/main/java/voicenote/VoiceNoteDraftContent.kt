package voicenote

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.syrino.android.features.audio.component.VoiceNoteDraftComponentAdapter
import com.syrino.android.features.audio.compose.VoiceNoteDraftComponent

/**
 * Content of the voice note draft adapter's compose view: the draft as the adapter's model flow
 * currently holds it.
 */
@Composable
fun VoiceNoteDraftContent(adapter: VoiceNoteDraftComponentAdapter)
{
    val model by adapter.modelFlow.collectAsState()
    VoiceNoteDraftComponent(model = model)
}
