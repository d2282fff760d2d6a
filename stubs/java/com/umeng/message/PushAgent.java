// Stand-in for Umeng push 6.x: the served AAR needs unserved com.umeng.commonsdk, utdid and ACCS native parts; only the members this app calls.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Keeps a registration id made on this device, and the aliases the app adds, in its own preferences. */
public class PushAgent {
    private static final String PREFS = "umeng_push";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS_PREFIX = "alias_";
    private final SharedPreferences prefs;

    private PushAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public String getRegistrationId() {
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        return id;
    }

    public void addAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        prefs.edit().putString(KEY_ALIAS_PREFIX + aliasType, alias).apply();
        callBack.onMessage(true, alias);
    }

    public void onAppStart() {
    }
}
