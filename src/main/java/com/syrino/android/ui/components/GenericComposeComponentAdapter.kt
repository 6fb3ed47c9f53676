/*
 * Adapts a composable lambda as a Unit-model ComposeComponentAdapter that renders nothing by
 * default.
 */
package com.syrino.android.ui.components

import androidx.compose.runtime.Composable

class GenericComposeComponentAdapter(render: @Composable () -> Unit = { }) :
    ComposeComponentAdapter<Unit>(Unit, { render() })
