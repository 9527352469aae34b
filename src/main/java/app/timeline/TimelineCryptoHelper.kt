/*
 * Derives AES keys from a password and salt with a fixed-iteration PBEKeySpec and decrypts Base64
 * AES/GCM text with them. It also classifies code points as punctuation and forces a View to
 * rebuild its display list through hidden members. The companion holds the working code, and the
 * instance methods pass their arguments straight to it. The View members are looked up at most
 * once per process and kept in ViewReflection, and the redraw helper swallows every failure
 * instead of throwing.
 */
package app.timeline

import android.animation.ValueAnimator
import android.os.Build
import android.util.Base64
import android.view.View
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

class TimelineCryptoHelper {

    companion object {
        @Throws(
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            InvalidKeySpecException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        fun decryptText(
            keyLength: Int, textToDecryptBase64: String, password: String,
            iv: String, salt: String, secretAlgKey: String
        ): String {
            // keyLength is in bits, so 256 yields a 32-byte key; AES takes 16, 24 or 32 bytes, and
            // any other length makes cipher.init throw InvalidKeyException.
            val key: ByteArray = deriveKey(keyLength, password, salt, secretAlgKey)
            val keySpec = SecretKeySpec(key, "AES")
            // Malformed Base64 makes decode throw an unchecked IllegalArgumentException before any
            // cipher work.
            val textToDecrypt: ByteArray = Base64.decode(textToDecryptBase64, Base64.DEFAULT)
            // GCM checks the authentication tag in doFinal, so a wrong key, IV or altered text
            // ends in AEADBadTagException, a BadPaddingException subclass, rather than garbled
            // output.
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // The IV is the string's bytes in the default charset, not Base64-decoded, so it must
            // match the characters used when encrypting.
            cipher.init(
                Cipher.DECRYPT_MODE,
                keySpec,
                IvParameterSpec(iv.toByteArray())
            )
            return String(cipher.doFinal(textToDecrypt), Charset.defaultCharset())
        }

        @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
        fun deriveKey(pwLength: Int, password: String, salt: String, secretAlgKey: String): ByteArray {
            // secretAlgKey names the factory algorithm, such as PBKDF2WithHmacSHA1; an unknown
            // name throws NoSuchAlgorithmException.
            val factory: SecretKeyFactory = SecretKeyFactory.getInstance(secretAlgKey)
            // With the iteration count fixed at 2000, the same password, salt and length always
            // give the same key bytes.
            return factory.generateSecret(
                PBEKeySpec(password.toCharArray(), salt.toByteArray(), 2000, pwLength)
            ).encoded
        }

        @JvmStatic
        fun isPunctuationCodePoint(codePoint: Int): Boolean {
            // Only the seven categories below count: '-' and an opening curly quote return true,
            // while '+' is a math symbol and returns false.
            val type: Int = Character.getType(codePoint)
            return (type == 23 // CONNECTOR_PUNCTUATION
                    || type == 20 // DASH_PUNCTUATION
                    || type == 22 // END_PUNCTUATION
                    || type == 30 // FINAL_QUOTE_PUNCTUATION
                    || type == 29 // INITIAL_QUOTE_PUNCTUATION
                    || type == 24 // OTHER_PUNCTUATION
                    || type == 21 // START_PUNCTUATION
                    )
        }

        @JvmStatic
        fun forceDisplayListRedraw(view: View?) {
            try {
                // The flag is set before the lookups, so a throwing lookup is never retried; later
                // calls use whatever members were found, and ?. skips any that stayed null.
                if (!ViewReflection.reflectionInitialized) {
                    ViewReflection.reflectionInitialized = true
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        ViewReflection.updateDisplayListMethod = View::class.java.getDeclaredMethod("updateDisplayListIfDirty")
                        ViewReflection.recreateDisplayListField = View::class.java.getDeclaredField("mRecreateDisplayList")
                    } else {
                        // on API 28+ the members are looked up through Class's own reflective methods
                        ViewReflection.updateDisplayListMethod = Class::class.java
                            .getDeclaredMethod(
                                "getDeclaredMethod",
                                String::class.java,
                                arrayOf<Class<*>>()::class.java
                            )
                            .invoke(
                                View::class.java,
                                "updateDisplayListIfDirty",
                                arrayOf<Class<*>>()
                            ) as Method?
                        ViewReflection.recreateDisplayListField = Class::class.java
                            .getDeclaredMethod(
                                "getDeclaredField",
                                String::class.java
                            )
                            .invoke(View::class.java, "mRecreateDisplayList") as Field?
                    }
                    // Neither member is public on View, so both are made accessible once, right
                    // after lookup.
                    ViewReflection.updateDisplayListMethod?.isAccessible = true
                    ViewReflection.recreateDisplayListField?.isAccessible = true
                }
                // The field is set before the method runs so the call sees it; a null view makes
                // setBoolean throw NullPointerException, which the catch absorbs.
                ViewReflection.recreateDisplayListField?.setBoolean(view, true)
                ViewReflection.updateDisplayListMethod?.invoke(view)
            } catch (t: Throwable) {
                // Catching Throwable keeps any reflection error from reaching the caller, and the
                // flag records that one happened.
                ViewReflection.reflectionFailed = true
            }
        }
    }

    constructor(ints: IntArray, animator: ValueAnimator)

    constructor()

    /**
     * Decrypts the Base64 [ciphertext] as [decryptText] does, [iterationCount] being passed on as
     * its key length.
     */
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decryptText(
        iterationCount: Int, ciphertext: String, password: String,
        iv: String, salt: String, algorithm: String
    ): String = Companion.decryptText(iterationCount, ciphertext, password, iv, salt, algorithm)

    /** The key [deriveKey] derives from [rawPatternOrPass] and [salt], [keyLength] bits long. */
    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun deriveKey(keyLength: Int, rawPatternOrPass: String, salt: String, algorithm: String): ByteArray =
        Companion.deriveKey(keyLength, rawPatternOrPass, salt, algorithm)
}

/** The hidden View members that forceDisplayListRedraw uses, looked up once per process. */
private object ViewReflection {
    @JvmField
    var reflectionInitialized: Boolean = false

    @JvmField
    var reflectionFailed: Boolean = false

    @JvmField
    var updateDisplayListMethod: Method? = null

    @JvmField
    var recreateDisplayListField: Field? = null
}
