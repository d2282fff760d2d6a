/*
 * Caps text input at maxLength units, counting each character in U+4E00 to U+9FA5 as two and every
 * other char as one. filter weighs the current text and the incoming text with countChinese. It
 * then accepts the whole insertion, trims it to the longest prefix that still fits, or rejects it
 * with an empty string.
 */
package com.renlevio.eggvideo.guesssong.helper;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChineseLengthFilter implements InputFilter {
    String chinesePattern = "[\\u4e00-\\u9fa5]";
    int maxLength;
    public ChineseLengthFilter(int max_length){
        this.maxLength = max_length;
    }

    /**
     * @param source 输入的字符串
     * @param start 开始
     * @param end 结束
     * @param dest 需要加入字符的字符传
     * @param dstart 开始位置
     * @param dend 结束位置
     * @return 允许输入的字符
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Weighs the whole current text, not just the part outside dstart..dend; for example "ab你"
        // is 3 chars plus 1 match, so 4.
        int destLen = dest.toString().length() + countChinese(dest.toString());//获取字符个数(一个中文算2个字符)
        CharSequence cs = null;
        int sourceLen = source.toString().length()+countChinese(source.toString());
        if (sourceLen + destLen > maxLength) {//判断最大限制是否大于原字符加输入字符的长度
            if (destLen < maxLength){
                int keep = 0;
                int lenCount = 0;
                // Grows the kept prefix one char at a time and steps back once if the prefix
                // overshoots. Example: maxLength 6, dest weight 4, source "你好": keep=1 weighs 2,
                // 2+4 is not below 6, so the loop stops and "你" is returned.
                while (lenCount + destLen < maxLength){
                    keep+=1;
                    lenCount = source.subSequence(0,keep).toString().toString().length() + countChinese(source.subSequence(0,keep).toString());//计算substring的长度
                    if (lenCount + destLen > maxLength){
                        keep-=1;
                    }
                }
                // No prefix fits, so the insertion is rejected.
                if (keep == 0){
                    cs = "";
                }else {
                    cs = source.subSequence(0, keep).toString();
                }

            }else {
                cs = "";
            }
        }else {
            // Fits within the limit, so the input is accepted unchanged.
            cs = source;
        }
        return cs;
    }

    /**
     * Counts the characters in the pattern's range by compiling it and counting find() matches.
     */
    private int countChinese(String s){
        int i = 0;
        Pattern p = Pattern.compile(chinesePattern);
        Matcher m = p.matcher(s);
        while (m.find()){
            i +=1;
        }
        return i;
    }
}
