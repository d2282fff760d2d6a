/*
 * Builds the ad-position request URL for a slot. setSlotId must be called first; generateUrlString
 * then adds the id, request version 1, nsv, screen size, OS version and bundle id from DeviceInfo.
 * Unlike AdRequestBuilder, it returns the string without finalizeUrl.
 */
package com.youdao.sdk.other;

import android.content.Context;

class PosRequestBuilder extends UrlGenerator {
    private String slotId;
    private final Context appContext;

    public PosRequestBuilder(Context appContext) {
        this.appContext = appContext;
    }

    public PosRequestBuilder setSlotId(String slotId) {
        this.slotId = slotId;
        return this;
    }

    @Override
    public String generateUrlString(String hostname) {
        this.initUrlString(hostname, "/gorgon/reqpos.s");
        // A slot id that was never set is passed as null.
        this.addIdParam(this.slotId);
        this.setRequestVersion("1");
        DeviceInfo deviceInfo = DeviceInfo.getInstance(this.appContext);
        this.addNsvParam(deviceInfo.getNsv());
        this.setScreenSize(deviceInfo.getScreenWidth(), deviceInfo.getScreenHeight(), deviceInfo.getScreenDensity());
        this.setOsVersion(deviceInfo.getOsVersion());
        this.setBundleId(deviceInfo.getPackageName());
        return this.getFinalUrlString();
    }

    private void addIdParam(String id) {
        this.addParam("id", id);
    }

    private void addNsvParam(String nsv) {
        this.addParam("nsv", nsv);
    }
}
