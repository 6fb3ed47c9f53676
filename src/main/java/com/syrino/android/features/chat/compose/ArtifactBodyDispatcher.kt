/*
 * Picks the body for an opened artifact from its kind. HTML pages go to HtmlPageWebView with the
 * markup taken from the artifact's JSON parameters, and every other case, including a null kind,
 * shows a localized unsupported-artifact label. onWebViewCreated only reaches the WebView branch,
 * so callers get no WebView for unknown kinds.
 */
package com.syrino.android.features.chat.compose

import android.webkit.WebView
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.chat.ArtifactKind
import com.syrino.android.data.json.chat.FullArtifactData
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import timber.log.Timber

/**
 * Renders the body content of an opened artifact. The dispatcher switches on
 * the typed [ArtifactKind] of the artifact.
 */
@Composable
fun ArtifactBodyDispatcher(
  artifact: FullArtifactData,
  modifier: Modifier = Modifier,
  onWebViewCreated: (WebView) -> Unit = {}
) {
  when (artifact.kind ?: ArtifactKind.UNKNOWN) {
    ArtifactKind.HTML_PAGE -> {
      // The html is extracted once per artifact id
      val html = remember(artifact.id) {
        // The empty default means bad parameters render a blank page instead of failing
        // composition.
        var html = ""
        try {
          // A missing object or a missing "html" key yields an empty string. Non-object parameters
          // or a JSON null value make Gson throw, and those exceptions are caught below.
          html = artifact.parameters?.asJsonObject?.get("html")?.asString ?: ""
        } catch (e: RuntimeException) {
          // The failure is only logged, and the empty html from the default is returned.
          Timber.w(e, "Failed to extract html from artifact parameters")
        }
        html
      }
      HtmlPageWebView(
        html = html,
        modifier = modifier.padding(horizontal = MNTheme.spaces.spacing200),
        onWebViewCreated = onWebViewCreated
      )
    }
    ArtifactKind.UNKNOWN -> {
      TextComponent(
        model = TextModel(
          text = MNString.fromStringRes(R.string.text_lanritor_artifact_unsupported),
          color = MNTheme.colors.textSecondary,
        ),
        style = MNTheme.typography.labelMedium,
        modifier = modifier.padding(horizontal = MNTheme.spaces.spacing300, vertical = MNTheme.spaces.spacing200),
      )
    }
  }
}
