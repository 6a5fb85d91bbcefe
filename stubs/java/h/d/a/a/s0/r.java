// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. DefaultDataSourceFactory: http and https go to
// the HTTP factory, asset:/// to the app's assets, other schemes (file, content) to the content resolver.
package h.d.a.a.s0;

import android.content.Context;

public final class r implements k_2.a {
    private final Context context;
    private final x.b httpDataSourceFactory;

    public r(Context context, x.b httpDataSourceFactory) {
        this.context = context.getApplicationContext();
        this.httpDataSourceFactory = httpDataSourceFactory;
    }

    @Override
    public k_2 createDataSource() {
        return uri -> {
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                return httpDataSourceFactory.createDataSource().open(uri);
            }
            if ("asset".equals(scheme)) {
                return context.getAssets().open(uri.getPath().substring(1));
            }
            return context.getContentResolver().openInputStream(uri);
        };
    }
}
