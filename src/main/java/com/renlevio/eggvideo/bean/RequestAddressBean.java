/*
 * Describes one room's playback details. The nested payload holds the pull address, creation time,
 * orientation flag, room name, type, anchor name and id, and the outer class wraps that single
 * payload under databody.
 */
package com.renlevio.eggvideo.bean;

import java.util.Date;

public class RequestAddressBean {


    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public void setDatabody(DatabodyBean databody) {
        this.databody = databody;
    }

    public static class DatabodyBean {

        /**
         * orientation : 1
         * meetingName : meeting_name
         * avType : 1
         * cid : 11
         */
        /*anchorName	是	主唱名字
        avType	是	房间类型
        cid	是	房间号
        ctime	是	创建房间的时间戳
        meetingName	是	房间名称
        orientation	是	云端录制，视频横竖屏,1竖屏，0横屏
        rtmpPullUrl	是	房间播放地址*/
        String rtmpPullUrl;
        /**
         * A java.util.Date although the field note calls it a timestamp, so whatever fills it must
         * produce a Date. The getter returns the same mutable Date object, so changing it changes
         * this bean.
         */
        Date ctime;
        /**
         * An int, so an unset value reads as 0, which by the field notes means landscape; unset
         * and explicit 0 cannot be told apart.
         */
        int orientation;
        String meetingName;
        /**
         * Kept as a String although the sample shows 1, so compare it as text.
         */
        String avType;
        String anchorName;
        String cid;

        public String getAvType() {
            return avType;
        }

        public void setAvType(String avType) {
            this.avType = avType;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public Date getCtime() {
            return ctime;
        }

        public void setCtime(Date ctime) {
            this.ctime = ctime;
        }

        public String getRtmpPullUrl() {
            return rtmpPullUrl;
        }

        public void setRtmpPullUrl(String rtmpPullUrl) {
            this.rtmpPullUrl = rtmpPullUrl;
        }

        public int getOrientation() {
            return orientation;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public String getMeetingName() {
            return meetingName;
        }

        public void setMeetingName(String meetingName) {
            this.meetingName = meetingName;
        }

        public String getAnchorName() {
            return anchorName;
        }

        public void setAnchorName(String anchorName) {
            this.anchorName = anchorName;
        }
    }
}
