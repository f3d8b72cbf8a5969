package com.bridaria.app.fingerprint.biometric;

import android.annotation.TargetApi;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import tech.madp.core.utils.MADPLogger;

/**
 * The app's fingerprint key in the device keystore. The key needs a finger to be used, so the
 * platform invalidates it when the enrolled fingers change: that is how a change shows here.
 */
@TargetApi(Build.VERSION_CODES.M)
public class CipherHelper {
    private static final String TAG = "CipherHelper";
    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String KEY_NAME = "fingerprint_change_key";
    private static final String TRANSFORMATION = KeyProperties.KEY_ALGORITHM_AES + "/"
            + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7;

    private static final CipherHelper INSTANCE = new CipherHelper();

    public static CipherHelper getInstance() {
        return INSTANCE;
    }

    /** A cipher for the key, the key made first when missing; null where the keystore gives none. */
    public Cipher createCipher() {
        try {
            KeyStore keyStore = loadKeyStore();
            if (!keyStore.containsAlias(KEY_NAME)) {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
                generator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .setUserAuthenticationRequired(true)
                        .build());
                generator.generateKey();
            }
            return Cipher.getInstance(TRANSFORMATION);
        } catch (Exception e) {
            MADPLogger.d(TAG, e);
            return null;
        }
    }

    /** False when a change of the enrolled fingers has invalidated the key. */
    public boolean isKeyValid(Cipher cipher) {
        if (cipher == null) {
            // No keystore to ask: nothing here says the fingers changed.
            return true;
        }
        try {
            cipher.init(Cipher.ENCRYPT_MODE, loadKeyStore().getKey(KEY_NAME, null));
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            return false;
        } catch (Exception e) {
            MADPLogger.d(TAG, e);
            return true;
        }
    }

    /** Drops the key; the next cipher comes with a new one, valid for the fingers enrolled then. */
    public void deleteKey() {
        try {
            loadKeyStore().deleteEntry(KEY_NAME);
        } catch (Exception e) {
            MADPLogger.d(TAG, e);
        }
    }

    private KeyStore loadKeyStore() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        keyStore.load(null);
        return keyStore;
    }
}
