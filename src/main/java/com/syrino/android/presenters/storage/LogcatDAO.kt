/*
 * Declares the storage operations on captured log lines: inserting a batch, deleting old lines,
 * one-off reads and counts as RxJava streams, and a LiveData feed for observers.
 */
package com.syrino.android.presenters.storage

import androidx.lifecycle.LiveData
import com.syrino.android.data.models.LogcatEntry
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/** Reads and writes the captured log lines. */
interface LogcatDAO {
    fun insertLogs(theseLogs: List<LogcatEntry>): Single<List<Long>>

    fun deleteOldLogs(): Completable

    fun getLogs(): Maybe<List<LogcatEntry>>

    fun getLogCount(): Single<Int>

    fun getLiveLogs(): LiveData<List<LogcatEntry>>
}
