// Stand-in for the app's native key library (not available): it holds no key.
package com.apk.jni.jnikey;

public class JniAppKey {
    public static String getAppKey() {
        return null;
    }
}
