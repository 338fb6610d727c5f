/*
 * Extends the lock wrapper so that onStop acquires the lock in 50 ms timed attempts, running the
 * cancellation check after each failed attempt instead of blocking indefinitely. An interrupt
 * while waiting goes to the supplied handler, and the inherited onStart releases the lock.
 */
package lock

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class CancellableLock(
    lock: Lock,
    private val checkCancelled: Runnable,
    private val interruptedExceptionHandler: (InterruptedException) -> Unit,
) : ReentrantLockWrapper(lock) {

    constructor(
        checkCancelled: Runnable,
        interruptedExceptionHandler: (InterruptedException) -> Unit,
    ) : this(ReentrantLock(), checkCancelled, interruptedExceptionHandler)

    override fun onStop() {
        try {
            // Keeps checking for cancellation while waiting for the lock.
            while (!lock.tryLock(CHECK_CANCELED_INTERVAL, TimeUnit.MILLISECONDS)) {
                // If this check throws, the loop ends with the lock not held.
                checkCancelled.run()
            }
        } catch (e: InterruptedException) {
            interruptedExceptionHandler.invoke(e)
        }
    }

    companion object {

        const val CHECK_CANCELED_INTERVAL = 50L
    }

}
