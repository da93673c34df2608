package com.mivorio.dev685316.app792115;

import android.app.Application;

/**
 * The application class; keeps the running instance for code that has no context of its own.
 */
public class MivorioApplication extends Application {

    private static MivorioApplication instance;

    /**
     * Null until onCreate has run, so static helpers that use it must not run earlier.
     */
    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
