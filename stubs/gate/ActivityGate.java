// Stand-in for AndroidX SplashScreen's KeepOnScreenCondition: the content is held back while it is active.
package gate;

public interface ActivityGate {
    boolean isActive();
}
