/*
 * Loads the data store once, when the process starts, into a static field that the editor reads
 * its tabs from.
 */
package com.lorvotor.avatar.factory.app;

import android.app.Application;

import b.g.a.a.i.k;

public class BaseApplication extends Application {

    /** The data store: tabs and their items. */
    public static k k;

    @Override
    public void onCreate() {
        super.onCreate();
        // This must finish before any activity reads BaseApplication.k. A failure in b() stops the
        // application here.
        k = b.g.a.a.i.k.b(this);
    }
}
