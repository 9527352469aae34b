/*
 * Stores and recovers the app-lock password key in preferences. On construction it picks the
 * password complexity and, if no encrypted password exists yet, seeds a random salt and IV.
 * encryptAndStore derives an AES key from a password with that salt, encrypts with AES/GCM, and
 * stores the Base64 ciphertext, the complexity name and key version 1. derivePasswordKey reverses
 * this with the entered password and first migrates version-0 data by decrypting it with the older
 * parameters and re-storing it. Encryption needs the salt, IV and complexity value set up in init.
 */
package com.quaranix.messenger.android.feature.settings.password

import android.util.Base64
import androidx.core.content.edit
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.settings.ui.SessionTimeoutManager
import app.base2.BaseViewModel
import app.timeline.TimelineCryptoHelper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.session.DialogButton
import app.session.SessionManager
import app.error.ErrorHandler
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import app.prefs.SharedPrefsStorage
import app.data.TranslationsRepository
import app.security.PasswordComplexity
import app.security.PasswordFragmentUIModel
import app.analytics.createFormViewModel
import util.randomString

class SecurityViewModel(
    val sharedPrefsStorage: SharedPrefsStorage,
    val encryption: TimelineCryptoHelper,
    val logoutUseCase: SessionManager,
    val appLockTimeOutDelegate: SessionTimeoutManager,
    val errorHandler: ErrorHandler,
    translationsRepository: TranslationsRepository
) : BaseViewModel(translationsRepository) {

    val disposables = CompositeDisposable()

    val unlockState = MediatorLiveData<PasswordFragmentUIModel?>()
    val passwordComplexity = MutableLiveData<PasswordComplexity>()

    init {
        // Complexity comes from appPasswordComplexity while app lock is on and the session is
        // inactive, otherwise from the settings key defaulting to "LOW"; valueOf throws if the
        // stored string is not an enum constant name.
        val passwordComplexityString = if (sharedPrefsStorage.isAppLockEnabled &&
            !appLockTimeOutDelegate.isSessionActive()
        ) {
            sharedPrefsStorage.appPasswordComplexity
        } else {
            sharedPrefsStorage.settings.getString("key_users_password_complexity", "LOW").get()
        }
        passwordComplexity.setValue(PasswordComplexity.valueOf(passwordComplexityString))

        // Generate salt and IV once, while no encrypted lock password is stored yet
        if (sharedPrefsStorage.encryptedLockPassword.isEmpty() &&
            (sharedPrefsStorage.encryptedSalt.isEmpty() || sharedPrefsStorage.encryptedIv.isEmpty())
        ) {
            // Salt and IV are written together, and only when no ciphertext exists, so stored
            // ciphertext never loses the salt and IV it was made with.
            sharedPrefsStorage.sharedPreferences.edit {
                putString("key_encrypted_salt", randomString(20))
                putString("key_encrypted_iv", randomString(16))
            }
        }
    }

    /**
     * Both values are read once at construction; isBiometricEnabled re-reads the preference on
     * every call instead.
     */
    val isLockEnabled = sharedPrefsStorage.isBiometricUnlockEnabled
    val allowBiometrics: Boolean =
        sharedPrefsStorage.settings.getBoolean("key_restriction_allow_biometrics", false).get()

    override fun onCleared() {
        disposables.clear()
    }

    fun buildRequirements(
        upper: Int,
        lower: Int,
        digits: Int,
        special: Int
    ) = createFormViewModel(
        upperRequired = DialogButton(emptyArray(), upper),
        lowerRequired = DialogButton(emptyArray(), lower),
        digitsRequired = DialogButton(emptyArray(), digits),
        specialRequired = DialogButton(emptyArray(), special),
        translationsRepository
    )

    /**
     * True when biometrics are allowed by restriction or forced by preference.
     */
    fun isBiometricEnabled(): Boolean {
        return sharedPrefsStorage.settings.getBoolean("key_restriction_allow_biometrics", false).get() ||
            sharedPrefsStorage.isForcedBiometricUnlock
    }

    fun unlock() {
        appLockTimeOutDelegate.unlock()
    }

    /**
     * Any exception while reading, decrypting or re-storing yields null, so a wrong password and
     * corrupt data look the same to callers.
     */
    fun derivePasswordKey(password: String): String? {
        try {
            val encryptionVersion = sharedPrefsStorage.settings.getInteger("encryption_key_version", 0).get()
            // A missing version key reads as 0. After migration the stored version is 1, so later
            // calls take the else branch.
            return if (encryptionVersion < 1) { // migrate users password as passwordKey from version zero to version one.
                val salt = sharedPrefsStorage.encryptedSalt
                val iv = sharedPrefsStorage.encryptedIv
                val ciphertext = sharedPrefsStorage.encryptedLockPassword
                // The old ciphertext is decrypted with PBKDF2WithHmacSHA1 at 128 iterations; the
                // salt and IV stay the same, since encryptAndStore reads the same preferences.
                val rawPasswordKey = encryption.decryptText(
                    iterationCount = 128,
                    ciphertext = ciphertext,
                    password = password,
                    iv = iv,
                    salt = salt,
                    algorithm = "PBKDF2WithHmacSHA1"
                )
                // The recovered raw key is re-encrypted under a key derived from the entered
                // password rather than from the raw key itself.
                encryptAndStore(rawPasswordKey, password)
                // Re-read because encryptAndStore has just overwritten the stored ciphertext.
                val newCiphertext = sharedPrefsStorage.encryptedLockPassword
                encryption.decryptText(
                    iterationCount = 256,
                    ciphertext = newCiphertext,
                    password = password,
                    iv = iv,
                    salt = salt,
                    algorithm = "PBEWithHmacSHA256AndAES_128"
                )
            } else {
                val newCiphertext = sharedPrefsStorage.encryptedLockPassword
                encryption.decryptText(
                    iterationCount = 256,
                    ciphertext = newCiphertext,
                    password = password,
                    iv = sharedPrefsStorage.encryptedIv,
                    salt = sharedPrefsStorage.encryptedSalt,
                    algorithm = "PBEWithHmacSHA256AndAES_128"
                )
            }
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * The single argument serves as both the plaintext and the password the key is derived from.
     */
    fun encryptAndStore(data: String) {
        encryptAndStore(data, data)
    }

    private fun encryptAndStore(data: String, password: String) {
        val iv = sharedPrefsStorage.encryptedIv
        val salt = sharedPrefsStorage.encryptedSalt
        val key = encryption.deriveKey(
            keyLength = 256,
            rawPatternOrPass = password,
            salt = salt,
            algorithm = "PBEWithHmacSHA256AndAES_128"
        )
        // The derived bytes are used directly as the AES key material.
        val secretKeySpec = SecretKeySpec(key, "AES")
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(
            Cipher.ENCRYPT_MODE,
            secretKeySpec,
            IvParameterSpec(iv.toByteArray())
        )
        // For AES/GCM the JCE appends the authentication tag to the output, so the stored
        // ciphertext includes it.
        val ciphertext = cipher.doFinal(data.toByteArray())

        // Base64.DEFAULT inserts line breaks in long output.
        sharedPrefsStorage.settings.getString("key_encrypted_lock_password", "")
            .set(Base64.encodeToString(ciphertext, Base64.DEFAULT))

        // The `!!` throws if passwordComplexity has no value; init always sets it before any call
        // can reach here.
        sharedPrefsStorage.settings.getString("key_users_password_complexity", "")
            .set(passwordComplexity.value!!.name)

        // Version 1 marks the ciphertext as the new format, so derivePasswordKey skips migration
        // from then on.
        sharedPrefsStorage.settings.getInteger("encryption_key_version").set(1)
    }
}
