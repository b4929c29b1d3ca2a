/*
 * Stand-in for the Umeng SDK (update), which is not served from a public repository. Describes a
 * newer version found by the update check.
 */
package com.umeng.update;

public class UpdateResponse {
    public boolean hasUpdate;
    public String version;

    UpdateResponse(String version) {
        this.hasUpdate = true;
        this.version = version;
    }
}
