package pushtoken

/** Fetches the device's push token from the messaging service of its platform (FCM or HMS). */
interface PlayServicesTokenRepository {
    fun fetchToken(listener: (String) -> Unit)
}

/** The name the app module registers the platform's token repository under. */
typealias PushTokenProvider = PlayServicesTokenRepository
