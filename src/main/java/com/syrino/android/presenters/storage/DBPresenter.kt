/*
 * Gives static access to the app's log database, which is built lazily with the listed migrations.
 * Inserts, deletes and the one-shot read run on the IO scheduler and finish on the main thread.
 * getLiveLogs returns the DAO's LiveData directly.
 */
package com.syrino.android.presenters.storage

import androidx.lifecycle.LiveData
import androidx.room.migration.Migration
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.LogcatEntry
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DBPresenter {
    companion object {
        /**
         * lazy builds the database once, on the first value access by any method here, so the
         * build cost falls on that first call.
         */
        private val database = lazy { MNDatabase.build(getMigrations()) }

        private fun getMigrations(): Array<Migration> = arrayOf(MIGRATION_COLORED_LOGS)

        fun addLog(logcatEntry: LogcatEntry) {
            // ignoreElement turns the insert's single result into a Completable, so only
            // completion or error is observed.
            database.value.logcatDao().insertLogs(listOf(logcatEntry)).ignoreElement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onComplete() {}
                    override fun onError(e: Throwable) {}
                })
        }

        @JvmStatic
        fun deleteOldLogs() {
            database.value.logcatDao().deleteOldLogs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onComplete() {}
                    override fun onError(e: Throwable) {}
                })
        }

        @JvmStatic
        fun getLiveLogs(): LiveData<List<LogcatEntry>> {
            return database.value.logcatDao().getLiveLogs()
        }

        @JvmStatic
        fun getLogs(onSuccess: MNConsumer<List<LogcatEntry>>) {
            // On failure the caller still receives a callback with an empty list, so an error
            // looks the same as having no logs.
            database.value.logcatDao().getLogs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { logs -> onSuccess.accept(logs) },
                    { onSuccess.accept(emptyList()) }
                )
        }
    }
}
