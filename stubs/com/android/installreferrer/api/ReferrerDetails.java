// Stand-in for the Play Install Referrer library: the referrer of the install.
package com.android.installreferrer.api;

public class ReferrerDetails {
    private final String installReferrer;
    private final long clickSeconds;
    private final long beginSeconds;

    public ReferrerDetails(String installReferrer, long clickSeconds, long beginSeconds) {
        this.installReferrer = installReferrer;
        this.clickSeconds = clickSeconds;
        this.beginSeconds = beginSeconds;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }

    public long getReferrerClickTimestampSeconds() {
        return clickSeconds;
    }

    public long getInstallBeginTimestampSeconds() {
        return beginSeconds;
    }
}
