package com.syrino.android.extensions

import androidx.compose.runtime.Composable
import com.syrino.android.ui.components.GenericComposeComponentAdapter
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Adds [content] to the body as a compose component and returns that component. */
fun FullComponentFragment.addBodyComponent(content: @Composable () -> Unit): GenericComposeComponentAdapter =
    GenericComposeComponentAdapter(content).also { addBodyComponent(it) }

/** Adds [content] to the footer as a compose component and returns that component. */
fun FullComponentFragment.addFooterComponent(content: @Composable () -> Unit): GenericComposeComponentAdapter =
    GenericComposeComponentAdapter(content).also { addFooterComponent(it) }
