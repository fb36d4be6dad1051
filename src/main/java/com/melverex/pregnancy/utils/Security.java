/*
 * Checks in-app purchase data against an RSA signature using the embedded Base64 public key.
 * verifyPurchase rejects empty inputs, builds the key with generatePublicKey and hands it to
 * verify, which decodes the Base64 signature and checks it with SHA1withRSA over the signed data's
 * bytes. Bad input and failed checks come back as false, an unparsable key as IOException, and a
 * missing algorithm as RuntimeException.
 */
package com.melverex.pregnancy.utils;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Security-based verification of in-app purchases
 */
public class Security {

    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    private static final String base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

    public static boolean verifyPurchase(String signedData, String signature) throws IOException{

        // An empty argument or an empty embedded key fails here, before any decoding is attempted.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) ||
                TextUtils.isEmpty(signature)) {
            Log.e("TAG", "Purchase verification failed: missing data.");
            //purchase verification failed
            return false;
        }
        PublicKey key = generatePublicKey(base64PublicKey);
        return verify(key, signedData, signature);
    }

    public static PublicKey generatePublicKey(String encodedPublicKey) throws IOException {
        try {
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
            // The decoded bytes must form an X.509 SubjectPublicKeyInfo structure; anything else
            // raises InvalidKeySpecException, which becomes an IOException that propagates out of
            // verifyPurchase.
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            String msg = "Invalid key specification: " + e;
            Log.e("TAG", msg);
            throw new IOException(msg);
        }
    }

    public static boolean verify(PublicKey publicKey, String signedData, String signature) {
        Signature sig;
        byte[] signatureBytes;
        try {
            // Malformed Base64 makes Android's decoder throw IllegalArgumentException, which is
            // caught here and reported as a failed verification.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Log.e("TAG", "Base64 decoding failed.");
                  //purchase verification failed
            return false;
        }
        try {
            sig = Signature.getInstance(SIGNATURE_ALGORITHM);
            sig.initVerify(publicKey);
            // getBytes() uses the platform default charset (UTF-8 on Android), so the data must be
            // exactly the string that was signed.
            sig.update(signedData.getBytes());
            if (!sig.verify(signatureBytes)) {
                Log.e("TAG", "Signature verification failed.");
                      //purchase verification failed
                return false;
            }
                  //purchase verification succeeded
            return true;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            Log.e("TAG", "Invalid key specification.");
        } catch (SignatureException e) {
            Log.e("TAG", "Signature exception.");
        }
              //purchase verification failed
        return false;
    }
}
