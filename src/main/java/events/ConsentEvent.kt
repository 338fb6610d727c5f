package events

/** Posted (sticky) on the event bus when the user's cookie consent has been saved. */
object ConsentEvent
