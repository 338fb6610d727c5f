package app.auth2

import app.api.AuthApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class TokenAuthFlow(
    private val basicAuthApiRepository: AuthApi,
) {

    /**
     * Returns the refreshTgt flow with its upstream work moved onto the IO dispatcher;
     * collectors keep their own context.
     */
    fun authorize(tgtCookie: String) =
        basicAuthApiRepository.refreshTgt(
            tgtCookie,
            "YOUR_CLIENT_ID",
            "https://portal.example/pak-klient-backend/api/user/auth/",
            "code",
            "openid profile email phone idrepo pesel address"
        ).flowOn(Dispatchers.IO)
}
