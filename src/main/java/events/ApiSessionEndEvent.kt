package events

/**
 * Posted on the event bus when the backend answers that the user is not authorized: the session
 * has ended, and the open session screens react to it.
 */
class ApiSessionEndEvent

/** The name AuthorizationErrorInterceptor posts the event under. */
typealias UserNotAuthorizedEvent = ApiSessionEndEvent
