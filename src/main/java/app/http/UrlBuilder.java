/*
 * Joins a base URL with a list of string parameters, putting "&" before each one: base "a?x=1"
 * with params ["y=2"] gives "a?x=1&y=2".
 */
package app.http;

import java.util.List;

public class UrlBuilder {
  public String baseUrl;
  public List params;

  public UrlBuilder(String baseUrl, List params) {
    this.baseUrl = baseUrl;
    this.params = params;
  }

  public String buildUrl() {
    StringBuilder sb = new StringBuilder(baseUrl);
    for (String param : (List<String>) params) {
      sb.append("&").append(param);
    }
    return sb.toString();
  }
}
