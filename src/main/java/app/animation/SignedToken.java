/*
 * Bundles a token's decoded payload with its full text and its signature part, all fixed at
 * construction. The payload maps claim names to Claim values and keeps the issuer separately.
 */
package app.animation;

import java.util.Map;

/**
 * A decoded JSON web token: its payload, its whole text and its signature part.
 */
public final class SignedToken {
  public final Payload payload;
  public final String content;
  public final String signature;

  public SignedToken(Payload payload, String content, String signature) {
    this.payload = payload;
    this.content = content;
    this.signature = signature;
  }

  /** The payload's claims by name, and its issuer. */
  public static final class Payload {
    public final Map<String, Claim> claims;
    public final String issuer;

    public Payload(Map<String, Claim> claims, String issuer) {
      this.claims = claims;
      this.issuer = issuer;
    }
  }
}
