/*
 * Another SportException subtype, distinguished from its siblings only by class.
 */
package pl.jalralin.moje.sport.common.error

class NoValidSubscriptionsException : SportException()
