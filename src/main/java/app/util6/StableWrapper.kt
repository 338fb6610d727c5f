package app.util6

import androidx.compose.runtime.Immutable

/** Holds a value that Compose can't prove stable (a Context), so lambdas that read it stay skippable. */
@Immutable
class StableWrapper<T>(val value: T)
