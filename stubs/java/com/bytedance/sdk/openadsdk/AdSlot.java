// Stand-in for the Pangle ad SDK (not served): only the members this app calls; no ad is ever served.
package com.bytedance.sdk.openadsdk;

/** An ad request; with no ad to serve, its settings are not kept. */
public class AdSlot {
    public static class Builder {
        /**
         * Setters ignore their argument and build() gives an empty slot; the SDK's builder keeps
         * these values for the request.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
