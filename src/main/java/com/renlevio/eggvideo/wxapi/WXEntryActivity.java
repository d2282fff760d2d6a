/*
 * Adds nothing of its own; all behavior comes from WXCallbackActivity, which it extends.
 */
package com.renlevio.eggvideo.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
