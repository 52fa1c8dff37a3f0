/*
 * Lets concurrent callers share one run of a suspend block. activeTask holds the running Deferred:
 * a caller that finds it filled awaits it, and the caller that fills the empty slot runs its own
 * block. The slot empties itself when that task completes, so the next caller starts a fresh run.
 */
package com.obnomex.ssc.helper

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.yield
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs one task at a time: a caller arriving while a task runs waits for that task and gets its
 * result instead of starting another.
 */
class ControlledRunner<T> {
    private val activeTask = AtomicReference<Deferred<T>?>(null)

    suspend fun joinPreviousOrRun(block: suspend () -> T): T {
        activeTask.get()?.let { return it.await() }
        return coroutineScope {
            // Started lazily so that a caller losing the race can cancel it before the block ever
            // runs.
            val newTask = async(start = CoroutineStart.LAZY) { block() }
            // Clears the slot only if it still holds this task, so a cancelled losing task never
            // removes the winner.
            newTask.invokeOnCompletion { activeTask.compareAndSet(newTask, null) }
            var running: Deferred<T>? = null
            while (running == null) {
                if (activeTask.compareAndSet(null, newTask)) {
                    running = newTask
                } else {
                    val current = activeTask.get()
                    if (current != null) {
                        newTask.cancel()
                        running = current
                    } else {
                        // The slot was emptied between the failed compareAndSet and the get, so
                        // the loop yields and tries again.
                        yield()
                    }
                }
            }
            running!!.await()
        }
    }
}
