/*
 * Backend stand-in (stubs/server): the app's server commands the charge piles, so it is a plain
 * stand-in, not a rebuild. See StubServer.
 */
package chargepoint.server;

import java.nio.charset.Charset;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Stand-in for the backend's login key: its own RSA key pair (1024 bit, made at start). The public
 * half is served at guest/common/publicKey; the private half decrypts the login password.
 */
class Rsa {
    private final KeyPair mKeyPair;

    Rsa() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            mKeyPair = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base64 X.509 SubjectPublicKeyInfo, as the app's RSAUtils.loadPublicKey reads it. */
    String publicKey() {
        return Base64.getEncoder().encodeToString(mKeyPair.getPublic().getEncoded());
    }

    /** Base64 RSA/ECB/PKCS1Padding text to the clear string, null when it does not decrypt. */
    String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, mKeyPair.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), Charset.forName("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }
}
