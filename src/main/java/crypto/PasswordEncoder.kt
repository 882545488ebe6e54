package crypto

import java.security.MessageDigest

/**
 * The salted password hash of the login protocol "V1": the raw password is never sent; login,
 * register and the password changes send it hashed with the salt the server hands out
 * (getSaltAndNonce), and login hashes the result once more with the nonce (md5).
 * encode(password, salt) = lowercase hex SHA-256 of UTF-8 (password + salt); null when either is
 * missing.
 */
object PasswordEncoder {

    @JvmStatic
    fun encode(password: String?, salt: String?): String? {
        if (password == null || salt == null) return null
        val digest = MessageDigest.getInstance("SHA-256").digest((password + salt).toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }
}
