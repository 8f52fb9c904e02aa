package com.evvebex;

/**
 * Contains string constants for the permissions used in the application's manifests.
 */
public final class Manifest {
    /**
     * Named after android.Manifest.permission, so code using the platform class must spell it out
     * in full.
     */
    public static final class permission {

        public static final String MAPS_RECEIVE = "com.example.permission.MAPS_RECEIVE";
        public static final String C2D_MESSAGE = "com.evvebex.permission.C2D_MESSAGE";
    }
}
