/*
 * Lays out a compose fragment as a Material3 Scaffold inside Theme. The title slot and Header sit
 * in the top bar, Footer sits in the bottom bar, and Body fills the space between them. Subclasses
 * must supply Body and may override Header, Footer and Theme.
 */
package com.syrino.android.ui.fragments.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import com.syrino.android.app.theme.MNTheme

abstract class FullComposeFragment<T : BaseComposeFragmentModel<T>> : BaseComposeFragment<T>() {
    @Composable
    abstract fun Body(padding: PaddingValues)

    @Composable
    open fun Header() {}

    @Composable
    open fun Footer() {}

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        Theme {
            // Title slot and header on top, footer at the bottom, body in between
            Scaffold(
                topBar = {
                    Column {
                        content()
                        Header()
                    }
                },
                bottomBar = { Footer() },
            ) { padding -> Body(padding) }
        }
    }

    @Composable
    open fun Theme(content: @Composable () -> Unit) {
        MNTheme { content() }
    }
}
