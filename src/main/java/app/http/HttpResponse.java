/*
 * Immutable holder for one HTTP reply's status code, status message, body text and header map,
 * with a 2xx success test and value equality.
 */
package app.http;

import java.util.Map;

public class HttpResponse {

  public final int statusCode;
  public final String message;
  public final String body;
  public final Map headers;

  public HttpResponse(int statusCode, String message, String body, Map headers) {
    this.statusCode = statusCode;
    this.message = message;
    this.body = body;
    this.headers = headers;
  }

  /**
   * True for 200 through 299 inclusive, so 204 passes and 300 fails.
   */
  public boolean isSuccessful() {
    return (statusCode >= 200) && (statusCode <= 299);
  }

  /**
   * Equality compares status code, message and body, with null matching null; headers take no
   * part, and hashCode mixes the same three fields.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if ((o == null) || (getClass() != o.getClass())) return false;

    HttpResponse that = (HttpResponse) o;

    if (statusCode != that.statusCode) return false;
    if (message != null ? !message.equals(that.message) : that.message != null) return false;
    return (body != null) ? body.equals(that.body) : (that.body == null);
  }

  @Override
  public int hashCode() {
    int result = statusCode;
    result = 31 * result + (message != null ? message.hashCode() : 0);
    result = 31 * result + (body != null ? body.hashCode() : 0);
    return result;
  }

}
