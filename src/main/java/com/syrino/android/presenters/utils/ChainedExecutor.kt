package com.syrino.android.presenters.utils

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger

class ChainedExecutor {
    val tasks = mutableListOf<ChainedTask>()
    /**
     * Index of the next task to run. It is never reset, so each executor runs its chain once.
     */
    val taskIndex = AtomicInteger(0)

    /**
     * Executes the tasks in the order that they were added.
     * Each task will only run once any prior tasks have
     * successfully completed.
     *
     * If any of the tasks experiences an error, the
     * error callback will be invoked. Otherwise, the
     * success will be invoked when all the tasks have
     * successfully completed.
     *
     * @param onSuccess Callback that will be invoked once all the tasks have successfully completed
     * @param onError Callback that will be invoked if one of the tasks experiences an error
     */
    @JvmOverloads
    fun execute(onSuccess: MNAction, onError: MNConsumer<CommandError> = MNConsumer { }) {
        // An empty chain counts as success.
        if (tasks.isEmpty()) {
            Timber.w("Task Chain Empty!")
            MNCallback.safeInvoke(onSuccess)
            return
        }

        // The index advances before the task runs. With 3 tasks, after the third starts taskIndex
        // is 3, which equals tasks.size, so its success ends the chain.
        val task = tasks[taskIndex.getAndIncrement()]
        val successDispatcher = MNAction {
            if (taskIndex.get() < tasks.size) {
                execute(onSuccess, onError)
            } else {
                MNCallback.safeInvoke(onSuccess)
            }
        }
        // Without breakOnFailure, a failure is treated like success. onSuccess can therefore fire
        // even though some tasks failed.
        val errorDispatcher = MNConsumer<CommandError> { error ->
            if (task.breakOnFailure) {
                onError.accept(error)
            } else if (taskIndex.get() < tasks.size) {
                execute(onSuccess, onError)
            } else {
                MNCallback.safeInvoke(onSuccess)
            }
        }
        // The chain only moves on when the task calls one of these callbacks. A task that calls
        // neither stalls the chain.
        task.execute(successDispatcher, errorDispatcher)
    }

    /**
     * Adds a task which will run when the Executor's [execute]
     * method is invoked. Tasks will be executed in the order
     * that they were added.
     *
     * @param task A task which will be executed in order when [execute] is invoked
     */
    fun addTask(task: ChainedTask): ChainedExecutor {
        Timber.d("Queueing Task: ${task.logMessage}")
        tasks += task
        return this
    }

    class ChainedTask(
        val logMessage: String,
        val breakOnFailure: Boolean,
        private val taskCallback: MNBiConsumer<MNAction, MNConsumer<CommandError>>
    ) {
        /** A task that reports only whether it succeeded; false counts as a failure. */
        constructor(logMessage: String, breakOnFailure: Boolean, taskCallback: MNConsumer<MNConsumer<Boolean>>) :
            this(logMessage, breakOnFailure, MNBiConsumer<MNAction, MNConsumer<CommandError>> { onSuccess, onError ->
                taskCallback.accept(MNConsumer { success -> if (success) onSuccess.run() else onError.accept(CommandError.NONE) })
            })

        fun execute(onSuccess: MNAction, onError: MNConsumer<CommandError>) {
            Timber.d("Executing Task: $logMessage")
            MNCallback.safeInvoke(taskCallback, onSuccess, onError)
        }
    }

    fun isEmpty(): Boolean {
        return tasks.isEmpty()
    }

    fun isNotEmpty(): Boolean {
        return tasks.isNotEmpty()
    }
}
