/*
 * Formats a phone-number EditText into "xxx xxxx xxxx" groups while the user types. It also swaps
 * a hint layout and a filled layout depending on whether the text is empty. The clear icon is
 * enabled only at certain lengths. onTextChanged rebuilds the text and, if it differs, writes it
 * back and places the cursor. setText re-enters the watcher, and that second pass stops because
 * the text is already formatted.
 */
package com.renlevio.eggvideo.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class PhoneTextWatcher implements TextWatcher{
    private EditText codeInput;
    private LinearLayout hintLayout;
    private LinearLayout filledLayout;
    private ImageView clearIcon;
    public PhoneTextWatcher(EditText input, LinearLayout lay,LinearLayout lay2 ,ImageView imageView){
        this.codeInput = input;
        this.hintLayout = lay;
        this.filledLayout = lay2;
        this.clearIcon = imageView;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text shows the hint layout; any text shows the filled layout.
        if (null==s||s.length()==0){
            hintLayout.setVisibility(View.VISIBLE);
            filledLayout.setVisibility(View.GONE);
        }else {
            hintLayout.setVisibility(View.GONE);
            filledLayout.setVisibility(View.VISIBLE);
            // Reformat as "xxx xxxx xxxx", keeping spaces only at positions 3 and 8
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                if (i!=3&&i!=8&&s.charAt(i)==' '){
                    continue;
                }else {
                    sb.append(s.charAt(i));
                    // When the builder reaches 4 or 9 characters and the last one is not a space,
                    // a space is put before that character, so "1234" becomes "123 4".
                    if ((sb.length()==4||sb.length()==9)&&sb.charAt(sb.length()-1)!=' '){
                        sb.insert(sb.length()-1,' ');
                    }
                }
            }
            if (!sb.toString().equals(s.toString())){
                // For example, typing a fourth digit gives start 3 and before 0. Since sb has a
                // space at 3, index becomes 3+1+1 = 5, just after the new digit.
                int index = start+1;
                if (start<sb.length()&&sb.charAt(start)==' '){
                    if (before==0){
                        index++;
                    }else {
                        index--;
                    }
                }else {
                    // Deleting one character at a position that is not a space moves the cursor
                    // back by one.
                    if (before==1){
                        index--;
                    }
                }
                codeInput.setText(sb.toString());
                // The cursor is clamped so it never goes past the end of the rebuilt text.
                codeInput.setSelection(Math.min(index,sb.length()));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The icon is enabled only at a length of exactly 10, 11 or 13; every other length
        // disables it.
        if (s.length()==10||s.length()==13||s.length()==11){
            clearIcon.setEnabled(true);
        }else {
            clearIcon.setEnabled(false);
        }
    }
}
