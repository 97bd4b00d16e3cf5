/*
 * Two value holders whose fields are all final: one holds a request's target URL, body and header,
 * and the other holds only a redirect target. No status code or response body is kept, so callers
 * can learn nothing else about the answer.
 */
package app.animation;

import java.net.URL;

/**
 * The request and response of one upload attempt, as AppUtils.retry passes them.
 */
public final class CctTransportBackend {

  /** A payload and header sent to a URL. */
  public static final class HttpRequest {
    public final URL url;
    public final byte[] payload;
    public final String header;

    public HttpRequest(URL url, byte[] payload, String header) {
      this.url = url;
      this.payload = payload;
      this.header = header;
    }
  }

  /** The answer to a request: redirectUrl is set when the server sent the request elsewhere. */
  public static final class HttpResponse {
    public final URL redirectUrl;

    public HttpResponse(URL redirectUrl) {
      this.redirectUrl = redirectUrl;
    }
  }
}
