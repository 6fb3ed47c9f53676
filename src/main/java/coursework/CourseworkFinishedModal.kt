package coursework

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/** A small dialog's body laid out as a modal: its content stacked and centred. */
@Composable
fun SmallDialogScope.SmallBaseModal(content: @Composable SmallDialogScope.() -> Unit) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        content(this@SmallBaseModal)
    }
}

/**
 * Tells the member they finished the coursework of the [siloName] (with the space's image when
 * [spaceImageUrl] names one); its button closes the dialog and runs [onModalCompleted].
 */
@Composable
fun SmallDialogScope.CourseworkFinishedModal(siloName: String, spaceImageUrl: String, onModalCompleted: MNAction) {
    if (spaceImageUrl.isNotEmpty())
        AsyncImage(model = spaceImageUrl, contentDescription = null, modifier = Modifier.size(64.dp))
    Title(MNString.fromStringRes(R.string.coursework_finished_title, siloName))
    GutterActions(MNString.fromStringRes(R.string.coursework_finished_continue), {
        dismiss()
        onModalCompleted.run()
    })
}
