/*
 * Holds one public logUrl string inside a public nested DatabodyBean, held in a field named
 * databodyBean.
 */
package com.renlevio.eggvideo.bean;

/**
 * 存储日志文件url
 */
public class LogFileBean {

    public DatabodyBean databodyBean;

    public static class DatabodyBean{
        public String logUrl;
    }
}
