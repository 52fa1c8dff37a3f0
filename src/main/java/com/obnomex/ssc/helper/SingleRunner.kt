/*
 * Serializes suspend blocks behind one Mutex, which is released whether the block returns or
 * throws. The Mutex is not reentrant, so a block that calls afterPrevious on the same runner waits
 * forever.
 */
package com.obnomex.ssc.helper

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Runs tasks one after another: each waits until the one before it has finished. */
class SingleRunner {
    private val mutex = Mutex()

    suspend fun <T> afterPrevious(block: suspend () -> T): T {
        mutex.withLock {
            return block()
        }
    }
}
