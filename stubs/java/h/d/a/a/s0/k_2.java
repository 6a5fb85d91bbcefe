// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. DataSource and DataSource.Factory.
package h.d.a.a.s0;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface k_2 {
    /** Opens the resource (an HTTP GET for http and https). */
    InputStream open(Uri uri) throws IOException;

    /** Factory */
    interface a {
        k_2 createDataSource();
    }
}
