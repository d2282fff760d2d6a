// Stand-in for Umeng push 6.x: the served AAR needs unserved com.umeng.commonsdk, utdid and ACCS native parts; only the members this app calls.
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
