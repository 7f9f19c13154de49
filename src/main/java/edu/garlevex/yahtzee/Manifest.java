/*
 * Declares one string constant naming this app package's custom message permission.
 */
package edu.garlevex.yahtzee;

public final class Manifest {
    public static final class permission {
        /**
         * Permission Needed for GCM
         */
        public static final String C2D_MESSAGE = "edu.garlevex.yahtzee.permission.C2D_MESSAGE";
    }
}
