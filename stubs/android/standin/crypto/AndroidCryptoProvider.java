// Stand-in for two behaviours of Android's platform crypto provider that the JVM's providers lack,
// used by the app lock (SecurityViewModel, TimelineCryptoHelper): the PBEWithHmacSHA256AndAES_128
// key factory gives the derived key (PBKDF2 with HMAC-SHA256, the spec's key length), where the
// JVM's gives back the password's bytes; and AES/GCM/NoPadding takes an IvParameterSpec (a 128-bit
// tag), where the JVM's wants a GCMParameterSpec. Registered first by the runs and tests under
// Robolectric (Security.insertProviderAt(new AndroidCryptoProvider(), 1)); not part of the app.
package standin.crypto;

import java.nio.ByteBuffer;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.SecretKeyFactorySpi;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidCryptoProvider extends Provider {

    public AndroidCryptoProvider() {
        super("AndroidCryptoStandIn", "1.0", "Android's PBE key factory and AES/GCM parameters on the JVM");
        put("SecretKeyFactory.PBEWithHmacSHA256AndAES_128", Pbkdf2KeyFactory.class.getName());
        put("Cipher.AES/GCM/NoPadding", GcmCipher.class.getName());
    }

    /** The key of a PBEKeySpec, derived with PBKDF2 (HMAC-SHA256) to the spec's key length. */
    public static final class Pbkdf2KeyFactory extends SecretKeyFactorySpi {
        @Override
        protected SecretKey engineGenerateSecret(KeySpec keySpec) throws InvalidKeySpecException {
            if (!(keySpec instanceof PBEKeySpec)) throw new InvalidKeySpecException("PBEKeySpec expected");
            try {
                // Derivation goes to SunJCE's PBKDF2WithHmacSHA256, so the salt, iteration count
                // and key length all come from the PBEKeySpec. SunJCE rejects a spec without a
                // salt or a key length with InvalidKeySpecException. A 128-bit key length gives 16
                // key bytes.
                byte[] derived = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256", "SunJCE")
                        .generateSecret(keySpec).getEncoded();
                return new SecretKeySpec(derived, "PBEWithHmacSHA256AndAES_128");
            } catch (NoSuchAlgorithmException | java.security.NoSuchProviderException e) {
                throw new InvalidKeySpecException(e);
            }
        }

        @Override
        protected KeySpec engineGetKeySpec(SecretKey key, Class<?> keySpec) throws InvalidKeySpecException {
            throw new InvalidKeySpecException("Not supported");
        }

        @Override
        protected SecretKey engineTranslateKey(SecretKey key) throws InvalidKeyException {
            throw new InvalidKeyException("Not supported");
        }
    }

    /** The JVM's AES/GCM cipher, taking an IvParameterSpec as a GCM nonce with a 128-bit tag. */
    public static final class GcmCipher extends CipherSpi {
        private final Cipher cipher;

        public GcmCipher() throws NoSuchAlgorithmException, NoSuchPaddingException, java.security.NoSuchProviderException {
            // Each instance wraps its own SunJCE cipher and forwards every call to it, so SunJCE's
            // GCM checks and exceptions apply unchanged.
            cipher = Cipher.getInstance("AES/GCM/NoPadding", "SunJCE");
        }

        private static AlgorithmParameterSpec gcm(AlgorithmParameterSpec params) {
            // Only an IvParameterSpec is rewritten, always with a 128-bit tag, so encrypting n
            // bytes yields n + 16. Any other spec, and the AlgorithmParameters form of engineInit,
            // reach SunJCE as given.
            return params instanceof IvParameterSpec ? new GCMParameterSpec(128, ((IvParameterSpec) params).getIV()) : params;
        }

        @Override
        protected void engineSetMode(String mode) throws NoSuchAlgorithmException {
            if (!"GCM".equalsIgnoreCase(mode)) throw new NoSuchAlgorithmException(mode);
        }

        @Override
        protected void engineSetPadding(String padding) throws NoSuchPaddingException {
            if (!"NoPadding".equalsIgnoreCase(padding)) throw new NoSuchPaddingException(padding);
        }

        @Override
        protected int engineGetBlockSize() {
            return cipher.getBlockSize();
        }

        @Override
        protected int engineGetOutputSize(int inputLen) {
            return cipher.getOutputSize(inputLen);
        }

        @Override
        protected byte[] engineGetIV() {
            return cipher.getIV();
        }

        @Override
        protected AlgorithmParameters engineGetParameters() {
            return cipher.getParameters();
        }

        @Override
        protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
            cipher.init(opmode, key, random);
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            cipher.init(opmode, key, gcm(params), random);
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            cipher.init(opmode, key, params, random);
        }

        @Override
        protected byte[] engineUpdate(byte[] input, int inputOffset, int inputLen) {
            return cipher.update(input, inputOffset, inputLen);
        }

        @Override
        protected int engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
                throws ShortBufferException {
            return cipher.update(input, inputOffset, inputLen, output, outputOffset);
        }

        @Override
        protected void engineUpdateAAD(byte[] src, int offset, int len) {
            cipher.updateAAD(src, offset, len);
        }

        @Override
        protected void engineUpdateAAD(ByteBuffer src) {
            cipher.updateAAD(src);
        }

        @Override
        protected byte[] engineDoFinal(byte[] input, int inputOffset, int inputLen)
                throws IllegalBlockSizeException, BadPaddingException {
            return cipher.doFinal(input, inputOffset, inputLen);
        }

        @Override
        protected int engineDoFinal(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
                throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
            return cipher.doFinal(input, inputOffset, inputLen, output, outputOffset);
        }
    }
}
