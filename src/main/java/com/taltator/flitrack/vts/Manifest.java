/*
 * Holds the C2D_MESSAGE permission name as a constant so code can refer to it without repeating
 * the string.
 */
package com.taltator.flitrack.vts;

/*
 * Wrapper class for AndroidManifest.xml
 */
public final class Manifest {
    public final static class permission {
        public static final String C2D_MESSAGE = "com.taltator.aahagps.vts.permission.C2D_MESSAGE";
    }
}
