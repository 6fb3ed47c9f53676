package com.syrino.android.features.debug.bugreporter.screens

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel

/**
 * Model of the debug logs screen: shares the captured log lines as plain text through the system
 * share sheet.
 */
class LogsFragmentModel : ViewModel()
{
    fun shareLogs(context: Context, logs: List<*>)
    {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, logs.joinToString("\n"))
        }
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
