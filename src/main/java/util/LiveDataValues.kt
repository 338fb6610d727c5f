package util

import androidx.lifecycle.LiveData

/** The value a LiveData that starts with one holds; throws when it holds none. */
val <T> LiveData<T>.nonNullValue: T
    get() = checkNotNull(value)
