/*
 * Each observer is registered through a wrapper with a pending flag; setValue raises the flag on
 * all wrappers before dispatch, and a wrapper forwards only while it is raised, then clears it.
 */
package app.viewmodel2

import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

// Delivers to an observer only values set after it started observing.
class TrackingLiveData<T> : MediatorLiveData<T>() {

    private val observers: ArraySet<ObserverWrapper<T>> = ArraySet()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = ObserverWrapper(observer)
        observers.add(wrapper)
        super.observe(owner, wrapper)
    }

    override fun observeForever(observer: Observer<in T>) {
        val wrapper = ObserverWrapper(observer)
        observers.add(wrapper)
        super.observeForever(wrapper)
    }

    override fun removeObserver(observer: Observer<in T>) {
        // LiveData itself removes a lifecycle-bound observer by passing the wrapper, so an
        // identity match is tried first; otherwise the first wrapper whose delegate equals the
        // argument is removed.
        if (observers.remove<Observer<in T>>(observer)) {
            super.removeObserver(observer)
            return
        }
        val iterator = observers.iterator()
        while (iterator.hasNext()) {
            val wrapper = iterator.next()
            if (wrapper.delegate == observer) {
                iterator.remove()
                super.removeObserver(wrapper)
                break
            }
        }
    }

    override fun setValue(value: T) {
        observers.forEach(ObserverWrapper<T>::markPending)
        super.setValue(value)
    }

    private class ObserverWrapper<T>(val delegate: Observer<in T>) : Observer<T> {

        private var pending = false

        fun markPending() {
            pending = true
        }

        override fun onChanged(value: T) {
            // Example: value A is set, then X observes; the replay of A finds pending false and is
            // skipped, while a later setValue(B) reaches X once.
            if (pending) {
                pending = false
                delegate.onChanged(value)
            }
        }
    }
}
