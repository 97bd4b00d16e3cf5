/*
 * Groups the values a token check needs into the final fields of Credentials, set once at
 * construction: the expected device id and the public key.
 */
package app.animation;

import java.security.PublicKey;

/**
 * What a token is checked against.
 */
public final class TokenVerifier {

  /** The device id the token must name and the key its signature must verify with. */
  public static final class Credentials {
    public final String expectedDid;
    public final PublicKey publicKey;

    public Credentials(String expectedDid, PublicKey publicKey) {
      this.expectedDid = expectedDid;
      this.publicKey = publicKey;
    }
  }
}
