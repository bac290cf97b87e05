// Stand-in for the mediation SDK (the host): only the GDPR level that the adapters read.
package com.anythink.core.api;

import android.content.Context;

public final class ATSDK {
    private static int gdprDataLevel;

    private ATSDK() {
    }

    /** The app sets the user's GDPR data level here. */
    public static void setGDPRDataLevel(Context context, int level) {
        gdprDataLevel = level;
    }

    /** The level that the app last set. */
    public static int getGDPRDataLevel(Context context) {
        return gdprDataLevel;
    }
}
