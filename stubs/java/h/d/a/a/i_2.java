// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. ExoPlayerFactory.
package h.d.a.a;

import android.content.Context;

public final class i_2 {
    private i_2() {
    }

    /** newSimpleInstance(context, renderersFactory, trackSelector) with the default load control */
    public static f0 b(Context context, f_2 renderersFactory, h.d.a.a.r0.c trackSelector) {
        return new f0(context, renderersFactory, trackSelector, new d.a().a());
    }

    /** newSimpleInstance(context, renderersFactory, trackSelector, loadControl) */
    public static f0 c(Context context, f_2 renderersFactory, h.d.a.a.r0.c trackSelector, d loadControl) {
        return new f0(context, renderersFactory, trackSelector, loadControl);
    }
}
