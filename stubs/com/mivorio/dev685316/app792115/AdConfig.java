// Stand-in for the ad network's configuration: only the placement that the app names.
package com.mivorio.dev685316.app792115;

public final class AdConfig {

    public enum Placement {
        CONTENT
    }

    private AdConfig() {
    }
}
