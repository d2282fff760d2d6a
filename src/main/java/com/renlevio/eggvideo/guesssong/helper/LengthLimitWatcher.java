/*
 * Caps what can be typed into an EditText by a weighted character count and reports every change
 * through InputCallback. onTextChanged counts CJK ideographs, ASCII letters and digits, and ASCII
 * punctuation. When the total exceeds maxLength it shows a toast, cuts the text to its first
 * maxLength chars and restores the cursor. Meanwhile it detaches itself, so its own setText does
 * not re-enter it.
 */
package com.renlevio.eggvideo.guesssong.helper;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.utils.ToastUtil;

import java.io.UnsupportedEncodingException;

public class LengthLimitWatcher implements TextWatcher {
    private int maxLength = 0;
    private EditText editText = null;
    private InputCallback callback;

    public LengthLimitWatcher(int maxLength, EditText editText) {
        this.maxLength = maxLength;
        this.editText = editText;
    }

    public void setCallback(InputCallback callback) {
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {

            Editable editble = editText.getText();//取出更改后的字符串
            String str = editText.getText().toString();
            int chinese=0;
            // Only chars from U+4E00 to U+9FA5 count here; other CJK ranges, spaces and emoji add
            // nothing.
            for(int i=0;i<s.length();i++){ //此处计算中文字符
                int size = Character.toString(s.charAt(i)).matches("^[\u4e00-\u9fa5]{1}$")? 1:0;
                if(size==1){
                    chinese++;
                }
            }
            int celsius=0;
            for(int i=0;i<s.length();i++){ //此处计算英文字母和数字
                int size = (s.charAt(i)>='a'&&s.charAt(i)<='z')||(s.charAt(i)>='A'&&s.charAt(i)<='Z')||(s.charAt(i)>='0'&&s.charAt(i)<='9')? 1:0;
                if(size==1){
                    celsius++;
                }
            }
            int mark = 0;
            // Bytes are signed, so the two bytes of a GB2312 Chinese character are negative and
            // never match; only ASCII punctuation in 0x21-0x2F and 0x3A-0x40 is counted.
            byte[] bytes = str.getBytes("gb2312"); //字符串转化成字节数组
            for (int i = 0, len = bytes.length; i < len; i++) {
                int value  = bytes[i];
                if(value >= 0x21 && value <= 0x2f || value >= 0x3a && value <= 0x40){  //计算标点符号
                    mark++;
                }
            }
            // Each char adds at most 1, so the total never exceeds the text length, while
            // uncounted chars such as spaces still take room after the cut. Example: with
            // maxLength 3, "ab c d" counts 4 and is cut to "ab ".
            int ingnoreCount = celsius + mark;
            int currentCount=chinese+ingnoreCount;
            if(currentCount>maxLength){
                // Removing the listener first keeps the setText below from calling onTextChanged
                // again.
                editText.removeTextChangedListener(this);
                ToastUtil.showSingleToast(CBApp.getAppContext(),"最多输入" + maxLength + "个字符！");
                int selEndIndex = Selection.getSelectionEnd(editble);//记录原来游标所在为位置
                String newStr = editble.toString();
                char[] newCharSequence = newStr.toCharArray();
                StringBuilder newUserName = new StringBuilder();
                // Because the count cannot exceed the length, the text is always longer than
                // maxLength on this path, so the builder is filled.
                if (newCharSequence.length > maxLength) {
                    for (int i = 0; i <maxLength; i++) {
                        newUserName.append(newCharSequence[i]);
                    }
                }
                editText.setText(newUserName);
                editble = editText.getText();
                //新字符串的长度
                int newLenght = editble.length();
                // The old cursor position is clamped to the shortened text, so setSelection gets a
                // valid index.
                if (selEndIndex > newLenght) {
                    selEndIndex = editble.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editble, selEndIndex);
                editText.addTextChangedListener(this);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        // callback is used without a null check, so setCallback must be called before the first
        // edit.
        callback.onInputChanged(editText.getText().toString());
    }

    public interface InputCallback{
        void onInputChanged(String text);
    }
}
