// Stand-in for the Mobile Ads SDK's ad request builder.
package n2;

public final class c_2 {
    public final int options;

    public c_2(int options) {
        this.options = options;
    }
}
