/*
 * Contract for a native ad: its text, image and icon URL sets, tags, rating, size and extras, plus
 * lifecycle calls to register and unregister views, handle clicks, refresh and destroy.
 */
package com.youdao.sdk.other;

import android.view.View;

import java.util.Map;
import java.util.Set;

public interface NativeAdInfo {
	void destroy();

	String getAdId();

	String getNetwork();

	String getTitle();

	String getDescription();

	String getCallToAction();

	Set<String> getImageUrls();

	Set<String> getIconUrls();

	Set<String> getTags();

	Set<String> getCategories();

	Object getExtra(String key);

	String getSource();

	String getLink();

	Double getStarRating();

	boolean isVideo();

	int getWidth();

	int getHeight();

	Map<String, Object> getExtras();

	void refresh();

	boolean isClickable();

	void handleClick(View view);

	void registerView(View view);

	void unregisterView(View view);
	
}
