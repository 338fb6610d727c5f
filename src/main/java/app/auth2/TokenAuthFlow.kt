package app.auth2

import app.api.AuthApi
import kotlinx.coroutines.Z_2
import kotlinx.coroutines.flow.flowOn

class TokenAuthFlow(
    private val basicAuthApiRepository: AuthApi,
) {

    /**
     * Returns the refreshTgt flow with its upstream work moved onto the Z_2.b() dispatcher;
     * collectors keep their own context.
     */
    fun authorize(tgtCookie: String) =
        basicAuthApiRepository.refreshTgt(
            tgtCookie,
            "YOUR_CLIENT_ID",
            "https://portal.example/pak-klient-backend/api/user/auth/",
            "code",
            "openid profile email phone idrepo pesel address"
        ).flowOn(Z_2.b())
}
