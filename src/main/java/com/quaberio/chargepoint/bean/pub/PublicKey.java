package com.quaberio.chargepoint.bean.pub;

/**
 * The server's RSA public key (Base64 X.509) for the login password.
 */
public class PublicKey {
    private String publicKey;

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }
}
