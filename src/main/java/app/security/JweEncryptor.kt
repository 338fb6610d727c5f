package app.security

import crypto.JweMessage
import keyset.JwkSet
import keyset.PublicJwk
import logging.AppLogger
import org.jose4j.lang.JoseException

/**
 * Encrypts the password into a compact JWE with the first key of the given JWK set.
 */
object JweEncryptor {
  fun encrypt(password: String, jwks: String): String? {
    val jwe = JweMessage()
    jwe.setAlgorithm("RSA-OAEP")
    jwe.setEncryptionMethod("A128GCM")
    jwe.setType("JWT")
    jwe.setPlaintext(password)
    try {
      // Only the first key is used. An empty set or a first key that is not a PublicJwk throws an
      // exception other than JoseException.
      val key =
        (JwkSet(jwks).getKeys()[0] as PublicJwk).getPublicKey()
      jwe.setKey(key)
      return jwe.serialize()
    } catch (e: JoseException) {
      AppLogger.logException(IllegalStateException("Encryption failed"), false)
    }
    return null
  }
}
