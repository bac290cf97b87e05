// Stand-in for the ad network SDK: the start settings that TDSDK.init is given.
package com.td.core;

public final class TDConfig {
    private final int appId;
    private final boolean gdpr;

    private TDConfig(Builder builder) {
        this.appId = builder.appId;
        this.gdpr = builder.gdpr;
    }

    public int getAppId() {
        return appId;
    }

    public boolean isGDPR() {
        return gdpr;
    }

    public static final class Builder {
        private int appId;
        private boolean gdpr;

        public Builder setAppId(int appId) {
            this.appId = appId;
            return this;
        }

        public Builder setGDPR(boolean gdpr) {
            this.gdpr = gdpr;
            return this;
        }

        public TDConfig build() {
            return new TDConfig(this);
        }
    }
}
