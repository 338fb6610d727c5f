package session.events

/** Posted on the event bus when the user has been inactive longer than the session allows. */
class InactivityEvent
