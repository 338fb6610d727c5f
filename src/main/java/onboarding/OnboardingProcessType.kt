package onboarding

/** Which sport onboarding SportStep2OnboardingFragment runs: the full one or only the updated regulations. */
enum class OnboardingProcessType { FULL_ONBOARDING, REGULATIONS_UPDATE }
