package com.syrino.android.features.profile.screens

import com.syrino.android.data.contracts.PageLoadStrategy

import kotlinx.coroutines.CoroutineScope

/**
 * Loads the first page of the given strategy: the loader runs now, whether or not more pages were
 * expected.
 */
fun pageFetchCoroutine(pageLoadStrategy: PageLoadStrategy): suspend CoroutineScope.() -> Unit = {
    pageLoadStrategy()
}
