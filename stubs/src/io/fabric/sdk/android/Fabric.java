// A plain stand-in for Fabric: with() only marks it initialized.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private static boolean initialized;

    public static void with(Context context, Kit... kits) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
