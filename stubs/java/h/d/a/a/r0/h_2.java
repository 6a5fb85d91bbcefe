// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. TrackSelectionArray.
package h.d.a.a.r0;

import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public final class h_2 extends TrackSelectionArray {
}
