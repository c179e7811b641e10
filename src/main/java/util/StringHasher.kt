package util

import java.security.MessageDigest

/** One-way hash of a string (SHA-256, lower-case hex), e.g. for an account number. */
object StringHasher {

    @JvmStatic
    fun hash(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
