// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. HttpDataSource, its Factory and
// InvalidResponseCodeException.
package h.d.a.a.s0;

import android.net.Uri;

import java.io.IOException;

public interface x extends k_2 {
    /** Factory */
    interface b extends k_2.a {
        @Override
        x createDataSource();
    }

    /** InvalidResponseCodeException: the server answered a status other than 2xx. */
    final class e extends IOException {
        public final int responseCode;

        public e(int responseCode, Uri uri) {
            super("Response code: " + responseCode + " for " + uri);
            this.responseCode = responseCode;
        }
    }
}
