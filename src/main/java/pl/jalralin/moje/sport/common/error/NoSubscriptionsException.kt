/*
 * Extends SportException and thereby IOException, adding no fields or behaviour.
 */
package pl.jalralin.moje.sport.common.error

class NoSubscriptionsException : SportException()
