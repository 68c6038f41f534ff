package androidx.recyclerview.widget;

/**
 * RecyclerView's prefetch task (GapWorker.Task, package-private in the library) under the
 * shrinker's name: a immediate, b view velocity, c distance to the item, d the RecyclerView.
 */
public final class q_2 {
    public boolean a;
    public int b;
    public int c;
    public RecyclerView d;
}
