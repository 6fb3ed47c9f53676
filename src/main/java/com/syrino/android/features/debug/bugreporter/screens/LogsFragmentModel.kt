package com.syrino.android.features.debug.bugreporter.screens

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import com.syrino.android.data.models.LogcatEntry
import com.syrino.android.presenters.storage.DBPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Model of the debug logs screen: follows the log lines kept in the database while [scope] lives,
 * and shares them as plain text through the system share sheet.
 */
class LogsFragmentModel(scope: CoroutineScope) : ViewModel()
{
    val logs = mutableStateOf<List<LogcatEntry>>(emptyList())

    init
    {
        scope.launch { DBPresenter.getLiveLogs().asFlow().collect { logs.value = it } }
    }

    fun shareLogs(context: Context, logs: List<*>)
    {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, logs.joinToString("\n"))
        }
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

class LogsFragmentModelFactory(private val scope: CoroutineScope) : ViewModelProvider.Factory
{
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = LogsFragmentModel(scope) as T
}
