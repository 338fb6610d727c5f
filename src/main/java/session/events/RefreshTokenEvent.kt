package session.events

/** Posted (sticky) on the event bus when the session's token is due for a refresh. */
class RefreshTokenEvent
