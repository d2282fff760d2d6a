/*
 * Static registry that links views to native ad responses and keeps one enabled ImpressionTracker
 * per Context, created on first use. Both maps hold weak keys, so an entry drops once its context
 * or view is no longer referenced elsewhere.
 */
package com.youdao.sdk.other;

import android.content.Context;
import android.view.View;

import com.youdao.sdk.nativeads.NativeResponse;

import java.util.WeakHashMap;

public class NativeAdTracker {
	
	static final WeakHashMap<Context, ImpressionTracker> contextHelpers = new WeakHashMap<>();
	
	private static final WeakHashMap<View, NativeResponse> viewAds = new WeakHashMap<>();

	public static void untrackView(Context context, View view) {
		// getHelper creates a tracker when none exists, even when the call only removes a view.
		final ImpressionTracker impressionHelper = getHelper(context);
		impressionHelper.removeView(view);
	}

	public static void trackView(Context context, View view, NativeResponse response) {
		viewAds.put(view, response);

		// A view joins impression tracking only while the response has no recorded impression;
		// prepare runs either way.
		if (!response.isImpressionRecorded()) {
			final ImpressionTracker impressionHelper = getHelper(context);
			impressionHelper.addView(view, response);
		}

		response.prepare(view);
	}

	private static ImpressionTracker getHelper(Context context) {
		ImpressionTracker helper = contextHelpers.get(context);
		if (helper == null) {
			helper = new ImpressionTracker(context);
			helper.setEnabled(true);
			contextHelpers.put(context, helper);
		}
		return helper;
	}
}
