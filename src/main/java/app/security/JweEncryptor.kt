package app.security

import logging.AppLogger
import org.jose4j.jwe.JsonWebEncryption
import org.jose4j.jwk.JsonWebKeySet
import org.jose4j.jwk.PublicJsonWebKey
import org.jose4j.lang.JoseException

/**
 * Encrypts the password into a compact JWE with the first key of the given JWK set.
 */
object JweEncryptor {
  fun encrypt(password: String, jwks: String): String? {
    val jwe = JsonWebEncryption()
    jwe.setAlgorithmHeaderValue("RSA-OAEP")
    jwe.setEncryptionMethodHeaderParameter("A128GCM")
    jwe.setHeader("typ", "JWT")
    jwe.setPlaintext(password)
    try {
      // Only the first key is used. An empty set or a first key that is not a PublicJwk throws an
      // exception other than JoseException.
      val key =
        (JsonWebKeySet(jwks).getJsonWebKeys()[0] as PublicJsonWebKey).getPublicKey()
      jwe.setKey(key)
      return jwe.getCompactSerialization()
    } catch (e: JoseException) {
      AppLogger.logException(IllegalStateException("Encryption failed"), false)
    }
    return null
  }
}
