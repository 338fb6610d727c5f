/*
 * Publicly writable static settings: a pinning flag, trust store, key managers, a
 * hostname-verification flag (on by default) and a volatile shared map.
 */
package app.http;

import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.KeyManager;

public abstract class HttpConfig {
  public static boolean pinningEnabled = false;
  public static KeyStore trustStore = null;
  public static KeyManager[] keyManagers = null;
  public static boolean verifyHostname = true;

  public static volatile Map resultCache = null;
}
