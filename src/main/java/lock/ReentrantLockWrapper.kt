/*
 * Maps lifecycle callbacks onto a lock: onStop acquires it and onStart releases it, so onStart
 * needs the lock already held by the same thread.
 */
package lock

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class ReentrantLockWrapper(protected val lock: Lock = ReentrantLock()) : Lifecycle2 {

    override fun onStart() {
        lock.unlock()
    }

    override fun onStop() {
        lock.lock()
    }

}
