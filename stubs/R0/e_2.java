// Stand-in for the Mobile Ads SDK's ad request.
package R0;

public final class e_2 {
    public final n2.c_2 builder;

    public e_2(n2.c_2 builder) {
        this.builder = builder;
    }
}
