/*
 * Holds one compile-time constant flag, DEBUG, which is fixed at false.
 */
package cn.nordatix.consultant;

public final class DebugFlags {
    public final static boolean DEBUG = false;

}
