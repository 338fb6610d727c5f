package payment

/** How the payment process service's session ended, as the payment process step reads it. */
enum class PaywallEventType {
    FAILURE,
    FINISHED,
    REJECTION,
    UNKNOWN,
    BLIK_TIMEOUT,
    SERVICE_TIMEOUT,
}
