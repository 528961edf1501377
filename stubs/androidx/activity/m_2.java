// Stand-in for AndroidX activity's companion holder.
package androidx.activity;

public final class m_2 {
    public static int B;
}
