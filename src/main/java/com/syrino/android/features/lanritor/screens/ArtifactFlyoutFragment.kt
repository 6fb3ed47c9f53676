/*
 * Shows one AI host artifact in a popup. The fragment takes the UUID from its arguments, asks the
 * view model to load it and draws the model's state. ArtifactFlyoutScreen turns that state into a
 * spinner, the artifact body or a tappable error message whose tap calls retry. A web view that
 * the body creates is handed back and kept in the fragment's webView.
 */
package com.syrino.android.features.lanritor.screens

import android.os.Bundle
import android.webkit.WebView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.chat.compose.ArtifactBodyDispatcher
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/** Shows one artifact of the AI host, fetched by its UUID; a failed fetch can be retried by a tap. */
class ArtifactFlyoutFragment : BaseComposeFragment<ArtifactFlyoutFragmentModel>() {
    override val viewModel: ArtifactFlyoutFragmentModel by viewModels()

    /** The page's web view once an HTML artifact has made one. */
    var webView: WebView? = null

    override fun isPopupNavigation() = true

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        // Fetched once per UUID argument; retry refetches the same one.
        val uuid = arguments?.getString(ARG_UUID).orEmpty()
        LaunchedEffect(uuid) { viewModel.load(uuid) }
        MNTheme {
            // Stores the created web view in webView, so the fragment can still reach it after
            // composition.
            ArtifactFlyoutScreen(viewModel, content) { webView = it }
        }
    }

    companion object {
        private const val ARG_UUID = "artifact_uuid"

        @JvmStatic
        fun create(uuid: String): ArtifactFlyoutFragment = ArtifactFlyoutFragment().apply {
            // Keeps any arguments already set and adds the UUID under ARG_UUID, which Screen reads
            // back.
            arguments = (arguments ?: Bundle()).apply { putString(ARG_UUID, uuid) }
        }
    }
}

@Composable
fun ArtifactFlyoutScreen(
    model: ArtifactFlyoutFragmentModel,
    content: (@Composable () -> Unit)?,
    onWebViewCreated: (WebView) -> Unit,
) {
    // Recomposes whenever the model publishes a new load state.
    val state by model.state.collectAsState()
    Column(modifier = Modifier.fillMaxSize()) {
        // The base fragment's content slot sits above the state's area in the column; the fragment
        // always passes one.
        content?.invoke()
        when (val current = state) {
            is ArtifactLoadState.Loading -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            is ArtifactLoadState.Success -> ArtifactBodyDispatcher(
                artifact = current.artifact,
                modifier = Modifier.fillMaxSize(),
                onWebViewCreated = onWebViewCreated,
            )
            is ArtifactLoadState.Error -> Box(
                modifier = Modifier.fillMaxSize().clickable { model.retry() },
                contentAlignment = Alignment.Center,
            ) {
                // Shown for any failed load; the clickable box around it turns a tap anywhere in
                // the area into a retry.
                Text(text = stringResource(R.string.text_lanritor_artifact_unsupported), color = MNTheme.colors.textPrimary)
            }
        }
    }
}
