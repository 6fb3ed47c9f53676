/*
 * Shows the stored log lines in a Compose screen inside a fragment. The view model collects the
 * lines into a state list, and the screen draws one text row per entry. Each time that list
 * changes, the screen restarts the scroll job. The share button hands the current list to the
 * model's share method.
 */
package com.syrino.android.features.debug.bugreporter.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.fragments.MBFragment
import logs.ScrollLogsJob

/**
 * The bug report dialog's logs page: the log lines kept in the database, newest at the bottom (the
 * list follows them), and a button that shares them.
 */
class LogsFragment : MBFragment()
{
    /**
     * Created on first access, from the composed content. The model gets the view's lifecycle
     * scope, so the log collection it starts runs under that view's lifecycle.
     */
    val viewModel: LogsFragmentModel by viewModels { LogsFragmentModelFactory(viewLifecycleOwner.lifecycleScope) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply { setContent { Screen { LogsScreen(viewModel) } } }

    @Composable
    fun Screen(content: @Composable () -> Unit)
    {
        MNTheme { content() }
    }

    @Composable
    fun LogsScreen(model: LogsFragmentModel)
    {
        val context = LocalContext.current
        val listState = rememberLazyListState()
        // Keyed on the list, so each new list cancels the running job and starts ScrollLogsJob
        // again with the list state and the logs.
        LaunchedEffect(model.logs.value) { ScrollLogsJob(listState, model.logs)(this) }
        Column(Modifier.fillMaxSize()) {
            // Reads the list at the moment of the tap; the model joins its entries with line
            // breaks.
            TextButton(onClick = { model.shareLogs(context, model.logs.value) }) { Text(stringResource(R.string.logs_share)) }
            LazyColumn(Modifier.padding(horizontal = 16.dp), state = listState) {
                // One row per entry, showing only its message.
                items(model.logs.value) { Text(it.message) }
            }
        }
    }
}
