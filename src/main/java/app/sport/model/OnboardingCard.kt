/*
 * Holds the title and body text of one onboarding card.
 */
package app.sport.model

data class OnboardingCard(
    val title: String,
    val text: String
)
