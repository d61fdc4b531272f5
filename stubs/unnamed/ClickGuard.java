// Stand-in for the Douyu socialize SDK's click guard (obfuscated into the package "unnamed"):
// the time of the last accepted authorization request, so repeats within 400 ms are dropped.
package unnamed;

public final class ClickGuard {
    public static long lastClickTime;

    private ClickGuard() {
    }
}
