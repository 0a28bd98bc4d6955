package android.support.multidex;

import android.app.Application;

/**
 * Stand-in for the support library's MultiDexApplication: a plain Application, since the
 * Android host here loads every class without extra dex files.
 */
public class MultiDexApplication extends Application {
}
