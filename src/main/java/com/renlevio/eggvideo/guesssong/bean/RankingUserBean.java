/*
 * Four public string fields for one ranking row with no accessors; index and money are strings, so
 * numeric ordering needs parsing.
 */
package com.renlevio.eggvideo.guesssong.bean;

public class RankingUserBean {
    public String index;
    public String username;
    public String money;
    public String url;
}
