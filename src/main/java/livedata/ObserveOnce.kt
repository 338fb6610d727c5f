package livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Observes only the first value (null values aside), then stops. */
fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, observer: (T & Any) -> Unit) {
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            value ?: return
            removeObserver(this)
            observer(value)
        }
    })
}
