/*
 * Builds a parameter map for each home-flow analytics event from an optional HomeState and posts
 * it, under the enum constant's name, through SasEventTracker. Only three events carry parameters;
 * every other event is sent with an empty map. Missing pieces of state become an empty string, or
 * "false" for the consent flag, so a null state still posts the event.
 */
package app.analytics3

import app.process.statement.StatementSection
import home.HomeState
import sas.tracking.SasEventTracker

class HomeEventTracker(private val sasAnalytics: SasEventTracker) {

    fun track(event: HomeEvent, state: HomeState?) {
        val params = when (event) {
            HomeEvent.HOME_PROPERTY_SELECTION_PATH -> mapOf(
                "selectedPath" to (state?.homePathDecisions?.getSubjectOfInsurance()?.toString()
                    ?: ""),
            )

            HomeEvent.HOME_WELCOME_DISPLAY -> mapOf(
                "selectedHomePathCode" to (state?.homePath?.toString()
                    ?: ""),
            )

            HomeEvent.HOME_WELCOME_CONSENT -> {
                // Takes the first initial statement in the contact-offer agreement section, if
                // there is one.
                val statement = state?.processData?.initialStatements?.statements
                    ?.find { it.section == StatementSection.CONTACT_OFFER_AGREEMENT }
                mapOf(
                    "selectedHomePathCode" to (state?.homePath?.toString()
                        ?: ""),
                    "contactOfferAgreement" to (state?.acceptedStatementsData?.allStatements
                        ?.any { it == statement?.contentId } ?: false).toString()
                )
            }

            else -> emptyMap()
        }

        sasAnalytics.postEvent(event.name, params)
    }

    enum class HomeEvent {
        HOME_PROPERTY_SELECTION_PATH,
        HOME_WELCOME_DISPLAY,
        HOME_WELCOME_CONSENT,
        HOME_EXIT,

        HOME_BACK_INFO,
        HOME_PROPERTY_SELECTION_CONTACT,
        HOME_NOT_MEET_SAFETY_REQUIREMENTS,
        HOME_OWNERSHIP_CONTACT,
        HOME_SUCCESS_PAGE,
        HOME_POSTPONED_PAYMENT,
        ;
    }

    companion object
}
