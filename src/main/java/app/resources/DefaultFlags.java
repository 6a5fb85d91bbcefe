/*
 * Holds two boxed Boolean flags, both fixed at false.
 */
package app.resources;

public final class DefaultFlags {
    public static final Boolean defaultFlag = Boolean.FALSE;
    public static final Boolean PAY_SDK = Boolean.FALSE;
}
