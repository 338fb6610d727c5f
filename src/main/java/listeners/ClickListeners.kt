package listeners

/** A click that hands nothing on. */
typealias ClickAction = () -> Unit

/** A click that hands on the clicked item. */
typealias ClickListener<T> = (T) -> Unit
