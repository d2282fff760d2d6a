/*
 * Colors the first occurrence of keyword inside text with the given color resource and returns it
 * as a SpannableStringBuilder; getSpannable returns the last result, or null before buildHighlight
 * has produced one.
 */
package com.renlevio.eggvideo.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class KeywordHighlighter {

    private Context context;
    private String text;
    private String keyword;
    private int colorRes = 0;
    private int matchStart = 0;
    private int matchEnd = 0;

    private SpannableStringBuilder builder;

    public KeywordHighlighter(Context context, String text, String keyword, int colorRes) {
        this.context = context;
        this.text = text;
        this.keyword = keyword;
        this.colorRes = colorRes;
    }

    public SpannableStringBuilder buildHighlight() {
        // Empty text or keyword, or no match, returns null and leaves builder as it was.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword) || !text.contains(keyword)) {
            return null;
        }
        // Only the first match is colored; e.g. text "abcab" with keyword "ab" gives a span from 0
        // to 2.
        matchStart = text.indexOf(keyword);
        matchEnd = (matchStart + keyword.length());
        builder = new SpannableStringBuilder(text);
        int color = context.getResources().getColor(colorRes);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        // EXCLUSIVE_INCLUSIVE lets text later inserted right after the match take the color too.
        builder.setSpan(foregroundColorSpan, matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return builder;
    }

    public SpannableStringBuilder getSpannable() {
        return builder != null ? builder : null;
    }

}
