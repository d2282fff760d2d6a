/*
 * Reads theme attribute references from an inflation AttributeSet and turns them into integer
 * resource ids, returning -1 when nothing usable is found. The per-attribute getters all go
 * through resolveThemeAttr, which relies on parseThemeAttrRef.
 */
package com.renlevio.eggvideo.utils;

import android.util.AttributeSet;

public class ThemeAttrUtil {

    /**
     * Returns -1 when the attribute is absent, its value is null, or its value is not a numeric
     * reference. For src and background, any value is parsed, not only "?" references.
     */
    public static int resolveThemeAttr(AttributeSet attrs, int attrResId) {
        int idx = -1;
        int count = attrs.getAttributeCount();
        // Scans every attribute; a match whose value does not qualify does not end the search, so
        // a later match can still be returned.
        for (int i = 0; i < count; i++) {
            if(attrs.getAttributeNameResource(i) == attrResId){
                String attrVal = attrs.getAttributeValue(i);
                if (attrVal != null) {
                	if (attrVal.startsWith("?")
                			|| attrResId == android.R.attr.src 
                			|| attrResId == android.R.attr.background) {
                		try {
                			// A value that is not all digits after its first character fails
                			// parsing and yields -1.
                			return parseThemeAttrRef(attrVal);
                		} catch (NumberFormatException e) {
                			return idx;
                		}
                	}
                } 
            }
        }
        return idx;
    }

    /**
     * Looks the attribute up by namespace and name; only "?"-prefixed values are parsed, and
     * unlike resolveThemeAttr a non-numeric reference lets NumberFormatException escape.
     */
    public static int resolveNamedThemeAttr(AttributeSet attrs, String namespace, String attr) {
        String theme = attrs.getAttributeValue(namespace, attr);
        if (theme != null && theme.startsWith("?")) {
            return parseThemeAttrRef(theme);
        }
        return -1;
    }

    public static int parseThemeAttrRef(String attrVal){
    	// Drops the first character and parses the rest as a decimal int, so "?2130772012" gives
    	// 2130772012 and "?" alone throws NumberFormatException.
    	return Integer.valueOf(attrVal.substring(1, attrVal.length()));
    }
    
    public static int getBackgroundAttr(AttributeSet attrs){
    	return resolveThemeAttr(attrs, android.R.attr.background);
    }
    
    public static int getCheckMarkAttr(AttributeSet attrs){
    	return resolveThemeAttr(attrs, android.R.attr.checkMark);
    }
    
    public static int getSrcAttr(AttributeSet attrs){
    	return resolveThemeAttr(attrs, android.R.attr.src);
    }
    
    public static int getTextAppearanceAttr(AttributeSet attrs){
    	return resolveThemeAttr(attrs, android.R.attr.textAppearance);
    }
    
    public static int getDrawableTopAttr(AttributeSet attrs){
    	return resolveThemeAttr(attrs, android.R.attr.drawableTop);
    }

    public static int getDividerAttr(AttributeSet attrs){
        return resolveThemeAttr(attrs, android.R.attr.divider);
    }

    public static int getTextColorAttr(AttributeSet attrs){
        return resolveThemeAttr(attrs, android.R.attr.textColor);
    }
}
