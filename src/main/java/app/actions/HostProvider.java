/*
 * Returns the host parsed from the portal URL, or the same literal host when parsing yields null.
 */
package app.actions;

import android.net.Uri;

import kotlin.jvm.functions.Function0;

public final class HostProvider implements Function0 {
  @Override
  public final Object invoke() {
    String host = Uri.parse("https://portal.example").getHost();
    return host == null ? "portal.example" : host;
  }
}
