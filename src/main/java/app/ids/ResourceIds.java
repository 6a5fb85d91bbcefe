/*
 * Exposes one fixed int constant, which callers inline at compile time.
 */
package app.ids;

public final class ResourceIds {
    public static final int resourceId = 2131362559;
}
