/*
 * Stand-in for the secure keyboard SDK's global settings: the algorithm and public key that
 * PwdEditText.getEncValue encrypts with. SM2 encryption is real (BouncyCastle, curve sm2p256v1,
 * C1C3C2 output in hex). The plain stand-in keyboard has no key hash state and no look to
 * configure, so the hash and style calls change nothing.
 */
package com.bangcle.safekb.api;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public class BangcleKBSettings {
    public enum SecType { SM2 }

    private static String sKey;

    public static void updateHashRandom() {
    }

    public static void updateHashOffset() {
    }

    /** The public key (uncompressed EC point in hex) the fields encrypt with. */
    public static void setKey(SecType type, String key) {
        sKey = key;
    }

    public static void config(int style, String title, boolean flag) {
    }

    static String getKey() {
        return sKey;
    }

    /** SM2-encrypts text under the public key, as hex. */
    static String encrypt(String publicKeyHex, String text) {
        if (publicKeyHex == null) {
            throw new IllegalStateException("no key set through BangcleKBSettings.setKey");
        }
        X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
        ECDomainParameters domain = new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH());
        ECPublicKeyParameters key = new ECPublicKeyParameters(curve.getCurve().decodePoint(Hex.decode(publicKeyHex)), domain);
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(true, new ParametersWithRandom(key, new SecureRandom()));
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        try {
            return Hex.toHexString(engine.processBlock(data, 0, data.length));
        } catch (InvalidCipherTextException e) {
            throw new IllegalStateException(e);
        }
    }
}
