/*
 * Holds one guess-the-song question: its media URLs, uploader info, correct answer, candidate
 * answers and play state. It also converts the question to and from a fastjson JSONObject. toJson
 * writes each text field as a string, writes the two numbers as decimal strings and packs the
 * answer list into one comma-joined "answerBackup" string. fromJson reads the same keys back,
 * parses the numbers and splits "answerBackup" into a new list. Callers read and change the public
 * fields directly.
 */
package com.renlevio.eggvideo.guesssong.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题题目
 */
public class QuizQuestion {
    /**
     * 题目id
     */
    public String questionId;
    /**
     * 题目信息
     */
    public String title;
    /**
     * 视频封面
     */
    public String videoCoverUrl;
    /**
     * 视频地址
     */
    public String videoUrl;
    /**
     * MP3封面
     */
    public String mp3CoverUrl;
    /**
     * mp3地址
     */
    public String mp3Url;
    /**
     * 用户头像
     */
    public String userAvatar;
    /**
     * 用户昵称
     */
    public String userNickname;
    /**
     * 正确答案
     */
    public String  correctAnswer;

    /**
     * 可选答案
     */
    public List<String> answers = new ArrayList<>();

    /**
     * 时长
     */
    public long duration;
    /**
     * 作者
     */
    public  String author;

    /**
     * 歌名
     */
    public String singName;

    /**
     * 是否取消收藏/收藏
     */
    public boolean isFavorite;
    /**
     * 备注
     */
    public String remark;

    public String placeholder = "";

    /**
     * 是否被播放过
     */
    public boolean isPlayed;

    public boolean isLocked;
    /**
     * 歌曲难度
     */
    public int hardLevel;


    /**
     * Recreates the list first because the public field can be set to null from outside, so the
     * add below does not run on a null list.
     */
    public void addAnswer(String answer){
        if (answers == null){
            answers = new ArrayList<>();
        }
        answers.add(answer);
    }

    /**
     * Only the keys written here can be restored by fromJson; isFavorite, remark, placeholder,
     * isPlayed and isLocked are not written.
     */
    public JSONObject toJson(){
        JSONObject json = new JSONObject();
        try {
            // An empty or null value is stored as the literal text "null", not as a JSON null, so
            // fromJson gets that text back as the field's value.
            json.put("questionId",TextUtils.isEmpty(questionId)?"null":questionId);
            json.put("title",TextUtils.isEmpty(title)?"null":title);
            json.put("videoCoverUrl",TextUtils.isEmpty(videoCoverUrl)?"null":videoCoverUrl);
            json.put("videoUrl",TextUtils.isEmpty(videoUrl)?"null":videoUrl);
            json.put("mp3CoverUrl",TextUtils.isEmpty(mp3CoverUrl)?"null":mp3CoverUrl);
            json.put("mp3Url",TextUtils.isEmpty(mp3Url)?"null":mp3Url);
            json.put("userAvatar",TextUtils.isEmpty(userAvatar)?"null":userAvatar);
            json.put("userNickname",TextUtils.isEmpty(userNickname)?"null":userNickname);
            json.put("correctAnswer",TextUtils.isEmpty(correctAnswer)?"null":correctAnswer);

            // Both numbers are written as strings, which is why fromJson parses them with
            // Long.valueOf and Integer.valueOf.
            json.put("duration",String.valueOf(duration));
            json.put("author",TextUtils.isEmpty(author)?"null":author);
            json.put("singName",TextUtils.isEmpty(singName)?"null":singName);

            json.put("hardLevel",String.valueOf(hardLevel));


            // Puts a comma between items but not after the last, so ["A","B","C"] gives "A,B,C";
            // an empty list gives an empty string, which is then stored as "null".
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i< answers.size();i++) {

                if (i==answers.size()-1){
                    sb.append(answers.get(i));
                }else {
                    sb.append(answers.get(i));
                    sb.append(",");
                }

            }

            json.put("answerBackup",TextUtils.isEmpty(sb.toString())?"null":sb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * A null argument leaves every field unchanged.
     */
    public void fromJson(JSONObject jsnObj){
        if (jsnObj!= null){
            try {
                questionId = jsnObj.getString("questionId");
                title = jsnObj.getString("title");
                videoCoverUrl = jsnObj.getString("videoCoverUrl");
                videoUrl = jsnObj.getString("videoUrl");
                mp3CoverUrl = jsnObj.getString("mp3CoverUrl");
                mp3Url = jsnObj.getString("mp3Url");
                userAvatar = jsnObj.getString("userAvatar");
                userNickname = jsnObj.getString("userNickname");
                correctAnswer = jsnObj.getString("correctAnswer");
                // A non-numeric value throws NumberFormatException, which the JSONException catch
                // does not handle; the fields assigned above have already been overwritten by
                // then.
                duration = Long.valueOf(jsnObj.getString("duration"));
                author = jsnObj.getString("author");
                singName = jsnObj.getString("singName");
                hardLevel = Integer.valueOf(jsnObj.getString("hardLevel"));


                 // Splits only on a comma that has an even number of double quotes after it up to
                 // the end, so a comma inside a quoted part stays in its item. Limit -1 keeps
                 // trailing empty pieces: "A,B," gives three entries, the last one empty.
                 String[] answerBackups = jsnObj.getString("answerBackup").split(",(?=([^\\\"]*\\\"[^\\\"]*\\\")*[^\\\"]*$)",-1);
                // The old answers are replaced, not added to.
                answers = new ArrayList<>();

                for (int i = 0;i<answerBackups.length;i++){
                    answers.add(answerBackups[i]);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public String toString() {
        // Prints only the id, the four media URLs and the correct answer.
        String str = "[";
        str = str + "questionId == " + questionId;
        str =str + " videoUrl == " +videoUrl;
        str = str + " videoCoverUrl == " + videoCoverUrl;
        str =str + " mp3Url == " +mp3Url;
        str = str + " mp3CoverUrl == " + mp3CoverUrl;
        str =str + " correctAnswer == " + correctAnswer;
        str = str+ "]";

        return str;
    }
}
