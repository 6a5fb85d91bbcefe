// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. HlsManifest.
package h.d.a.a.p0.k0;

import h.d.a.a.p0.k0.r.f_2;

public final class i_2 {
    /** mediaPlaylist */
    public final f_2 b;

    public i_2(f_2 mediaPlaylist) {
        this.b = mediaPlaylist;
    }
}
