/*
 * Runs a list of callback-based tasks at the same time and reports once on the group. Tasks are
 * collected with addTask, then execute starts all of them, counting completions in pendingCount
 * and recording in a shared flag whether any task marked breakOnFailure has failed. onSuccess
 * fires when the last task finishes and no breaking task failed; each breaking failure calls
 * onError at once while the other tasks keep running.
 */
package com.syrino.android.presenters.utils

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.network.CommandError
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import timber.log.Timber

class ParallelExecutor {
    private val tasks = ArrayList<ParallelTask>()
    /**
     * Atomic so completions reported from different threads count correctly.
     */
    private val pendingCount = AtomicInteger(0)

    fun addTask(task: ParallelTask): ParallelExecutor {
        Timber.d("Adding Task: ${task.logMessage}")
        tasks.add(task)
        return this
    }

    fun execute(
        onSuccess: () -> Unit,
        onError: (CommandError) -> Unit = { }
    ) {
        // With no tasks, onSuccess runs at once on the calling thread.
        if (tasks.isEmpty()) {
            Timber.w("Task List Empty!")
            onSuccess()
            return
        }
        // Set to the full count before any task starts, so a task finishing synchronously cannot
        // bring it to zero early. The list is not cleared, so a second execute runs the same tasks
        // again.
        pendingCount.addAndGet(tasks.size)
        val failed = AtomicBoolean(false)
        // With three tasks where a non-breaking one fails, the third completion reaches zero and
        // onSuccess still runs; after a breaking failure it never runs.
        tasks.forEach { task ->
            task.execute(
                onSuccess = {
                    Timber.d("Task Completed: ${task.logMessage}")
                    if (pendingCount.decrementAndGet() == 0 && !failed.get()) onSuccess.invoke()
                },
                onError = { error ->
                    Timber.d("Task Error: ${task.logMessage}")
                    if (task.breakOnFailure) failed.set(true)
                    val remaining = pendingCount.decrementAndGet()
                    if (task.breakOnFailure) onError(error)
                    else if (remaining == 0 && !failed.get()) onSuccess()
                }
            )
        }
    }

    fun isEmpty(): Boolean {
        return tasks.isEmpty()
    }

    fun isNotEmpty(): Boolean {
        return !isEmpty()
    }

    class ParallelTask(
        val logMessage: String,
        val breakOnFailure: Boolean,
        private val taskCallback: (() -> Unit, (CommandError) -> Unit) -> Unit
    ) {
        /** A task that is handed one object to report its outcome on. */
        constructor(logMessage: String, breakOnFailure: Boolean, taskCallback: (TaskResult) -> Unit) :
            this(logMessage, breakOnFailure, { onSuccess: () -> Unit, onError: (CommandError) -> Unit -> taskCallback(TaskResult(onSuccess, onError)) })

        /**
         * Running it as an MNAction (or through [action]) completes the task, so a task body that
         * takes a completion action can be passed directly.
         */
        class TaskResult(private val onSuccess: () -> Unit, private val onError: (CommandError) -> Unit) : MNAction {
            fun complete() = onSuccess()
            fun fail(error: CommandError) = onError(error)
            fun action() = complete()
            override fun runThrows() = complete()
        }

        /**
         * The task body must call exactly one of the two callbacks once, or the group count never
         * reaches zero.
         */
        fun execute(onSuccess: () -> Unit, onError: (CommandError) -> Unit) {
            Timber.d("Executing Task: $logMessage".toString())
            taskCallback(onSuccess, onError)
        }
    }
}
