package com.syrino.android.features.profile.screens

import com.syrino.android.data.contracts.PageLoadStrategy

import kotlinx.coroutines.CoroutineScope

/**
 * Loads the next page of the given strategy.
 */
fun pageFetchMoreJob(pageLoadStrategy: PageLoadStrategy): suspend CoroutineScope.() -> Unit = {
    pageLoadStrategy.fetchMore()
}
