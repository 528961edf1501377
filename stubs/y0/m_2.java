// Stand-in for WorkManager's WorkProgress: a work spec id and its progress data.
package y0;

public final class m_2 {
    public final String a;
    public final p0.i b;

    public m_2(String id, p0.i data) {
        a = id;
        b = data;
    }
}
