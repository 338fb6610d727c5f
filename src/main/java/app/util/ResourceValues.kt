package app.util

import viewstate.Resource

/** True once a result is held, so a recreated view shows it instead of loading again. */
fun Resource<*>?.hasValue(): Boolean = this is Resource.Success
