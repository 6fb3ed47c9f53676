package voicenote

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.syrino.android.features.audio.component.VoiceNoteRecorderComponentAdapter
import com.syrino.android.features.audio.compose.AudioRecorderComponent

/**
 * Content of the voice note recorder adapter's compose view: the recorder as the adapter's model
 * flow currently holds it.
 */
@Composable
fun VoiceNoteRecorderContent(adapter: VoiceNoteRecorderComponentAdapter)
{
    val model by adapter.modelFlow.collectAsState()
    AudioRecorderComponent(model = model)
}
