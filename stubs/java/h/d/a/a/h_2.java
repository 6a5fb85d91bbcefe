// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. ExoPlayer.
package h.d.a.a;

import android.os.Looper;

public interface h_2 extends w {
    /** getApplicationLooper: the looper the player reports on. */
    Looper r();
}
