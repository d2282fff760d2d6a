// Stand-in for the NetEase NOS upload SDK (not served): the app only names this type.
package com.netease.cloud.nos.android.core;

public class CallRet {
}
