package app.arguments

/** Page that the dashboard opens on start, from DashboardCustomArguments. */
enum class DashboardTarget { DELAYED_PAYMENT_THYP, INSTALLMENT_THYP, PAYWALL_THYP }
