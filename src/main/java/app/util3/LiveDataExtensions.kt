package app.util3

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Throws when no value has been set yet or the current value is null.
 */
fun <T> LiveData<T>.getOrThrow(): T {
    return value ?: throw IllegalStateException("You should not use nullable values in livedata")
}

/**
 * observe tylko nie-null
 */
fun <T> LiveData<T>.observeNotNull(owner: LifecycleOwner, observer: (T & Any) -> Unit) {
    observe(owner, Observer { value -> value?.let(observer) })
}

/**
 * Emituj event jeśli 'true'
 */
fun LiveData<Boolean>.observeTrue(lifecycleOwner: LifecycleOwner, observer: Observer<Unit>) {
    observe(lifecycleOwner, Observer { value -> if (value) observer.onChanged(Unit) })
}

/**
 * Emituj event jeśli NIE null
 */
fun <T> LiveData<T>.observeNotNullCopy(owner: LifecycleOwner, observer: (T) -> Unit) =
    observe(owner, Observer { it?.let(observer) })

/**
 * Łączy dwa LiveData typu T1 i T2 w LiveData typu R,
 * tworząc nowe LiveData, które emituje wynik funkcji zipper,
 * gdy OBA źródła mają co najmniej jedną wartość (nie-null).
 */
fun <T1 : Any, T2 : Any, R> LiveData<T1>.zipLatest(
    src2: LiveData<T2>,
    zipper: (T1, T2) -> R
): LiveData<R> {
    val result = MediatorLiveData<R>()
    var count1 = 0
    var count2 = 0
    var val1: T1? = null
    var val2: T2? = null

    // Emits only after each source has emitted at least once and both latest values are non-null.
    // A later null from either source pauses output until a non-null value replaces it.
    fun emitCombined() {
        if (count1 > 0 && count2 > 0) {
            val v1 = val1
            val v2 = val2
            if (v1 != null && v2 != null) { // null-safe
                result.value = zipper(v1, v2)
            }
        }
    }

    // An emission from either source recomputes the result from the latest pair, so the output can
    // repeat one side's value.
    result.addSource(this, Observer { a -> val1 = a; count1++; emitCombined() })
    result.addSource(src2, Observer { b -> val2 = b; count2++; emitCombined() })
    return result
}
