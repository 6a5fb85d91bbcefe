/*
 * Holds the Application in a public field set by init, and reads every identity value afresh from
 * AppConfig's settings on each call instead of caching it. openId is the only state kept here, and
 * it starts as "". init must run before the settings first load, since they open their asset
 * through appContext.
 */
package app.cache;

import android.app.Application;
import android.content.Context;

/**
 * The app's context and identity: the Application (given once at start by {@link #init(Application)}) and the
 * values of the app's settings ({@link AppConfig}: APP_KEY, CHANNEL_CODE, VERSION_NAME, ...).
 * One instance, reachable under every name the callers use: {@code instance}, {@code instance()},
 * {@code instance2}, {@code getInstance2()}, {@code instanceLazy}, {@code getInstanceLazy()} and, from Java,
 * {@code AppLibs.Companion.getInstance()} / {@code getInstanceLazy()}. Also serves the callers of {@code Libs}
 * ({@code context}).
 */
public final class AppLibs {

    public static final AppLibs instance = new AppLibs();
    /**
     * All the alias fields and methods return this same object, so state set through one name is
     * seen through every other.
     */
    public static final AppLibs instance2 = instance;
    public static final AppLibs instanceLazy = instance;

    public static AppLibs instance() {
        return instance;
    }

    public static AppLibs getInstance2() {
        return instance;
    }

    public static AppLibs getInstanceLazy() {
        return instance;
    }

    /**
     * Lets Java callers write AppLibs.Companion.getInstance(), the form a Kotlin companion object
     * would give.
     */
    public static final class Companion {
        public static AppLibs getInstance() {
            return instance;
        }

        public static AppLibs getInstanceLazy() {
            return instance;
        }
    }

    /** The Application, set by {@link #init(Application)}. */
    public Context appContext;
    private String openId = "";

    private AppLibs() {
    }

    /** To be called once at start with the Application, before anything reads the context or a setting. */
    public static void init(Application app) {
        instance.appContext = app;
    }

    public Context getAppContext() {
        return appContext;
    }

    public Context getContext() {
        return appContext;
    }

    public String getAppKey() {
        return AppConfig.INSTANCE.configValue("APP_KEY");
    }

    public String getChannelCode() {
        return AppConfig.INSTANCE.configValue("CHANNEL_CODE");
    }

    public String getAppSecretId() {
        return AppConfig.INSTANCE.configValue("APP_SECRET");
    }

    public String getClientId() {
        return AppConfig.INSTANCE.configValue("CLIENT_ID");
    }

    public String getVersionName() {
        return AppConfig.INSTANCE.configValue("VERSION_NAME");
    }

    public int getVersionCode() {
        // Throws NumberFormatException when VERSION_CODE is unset or not a whole number; trim lets
        // a value with surrounding spaces parse.
        return Integer.parseInt(AppConfig.INSTANCE.configValue("VERSION_CODE").trim());
    }

    public boolean isDebug() {
        // parseBoolean is true only for "true" in any letter case, so an unset or misspelled value
        // is false.
        return Boolean.parseBoolean(AppConfig.INSTANCE.configValue("DEBUG").trim());
    }

    public boolean isTestMode() {
        return Boolean.parseBoolean(AppConfig.INSTANCE.configValue("TEST_MODE").trim());
    }

    /** A version name of four or more parts (e.g. 3.0.2.1) marks a debug build. */
    public boolean isDebugVersion() {
        // The dot is escaped because split takes a regex, so "3.0.2" has three parts and doesn't
        // count, and an unset name gives one part.
        return getVersionName().split("\\.").length >= 4;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
