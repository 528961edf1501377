package app.actions;

import android.net.Uri;

import com.gathuk.app.MainActivity;
import functions.ResultSupplier;

public final class HostProvider implements ResultSupplier {
  @Override
  public final Object call() {
    int flags = MainActivity.defaultFlags;
    String host = Uri.parse("https://portal.example").getHost();
    // Falls back to the literal host when parsing yields none.
    return host == null ? "portal.example" : host;
  }
}
