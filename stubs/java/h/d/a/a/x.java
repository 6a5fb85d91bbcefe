// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. Player.EventListener's default bodies ($-CC).
package h.d.a.a;

public final class x {
    private x() {
    }

    public static void a(w.b listener, boolean isLoading) {
    }

    public static void b(w.b listener, v playbackParameters) {
    }

    public static void c(w.b listener, g_2 error) {
    }

    public static void d(w.b listener, int reason) {
    }

    public static void e(w.b listener) {
    }

    public static void f(w.b listener, g0 timeline, Object manifest, int reason) {
    }

    public static void g(w.b listener, h.d.a.a.p0.g0 trackGroups, h.d.a.a.r0.h_2 trackSelections) {
    }
}
