/*
 * Stand-in for the Umeng SDK (update), which is not served from a public repository. Result of an
 * update check.
 */
package com.umeng.update;

public interface UmengUpdateListener {
    /**
     * @param updateStatus 0 a newer version, 1 none, 2 no Wi-Fi, 3 time-out
     * @param updateInfo   the newer version for status 0, otherwise null
     */
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
