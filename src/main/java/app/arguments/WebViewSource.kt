package app.arguments

/** Which screen opened the web view. */
enum class WebViewSource { REGISTRATION, CLAIMS, CLOSE_URL, HEALTH_BUY, MEDICAL_DOCUMENTS, OFE_INPZU }
