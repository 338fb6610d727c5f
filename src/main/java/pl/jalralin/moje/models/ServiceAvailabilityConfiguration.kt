/*
 * The default service state reports the service as available, with no maintenance window.
 */
package pl.jalralin.moje.models

val DEFAULT_REMOTE_CONFIG_SERVICE_STATE = RemoteConfigServiceState.ServiceAvailableState
