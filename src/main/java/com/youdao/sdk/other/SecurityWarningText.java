/*
 * Holds the labels for a certificate warning dialog, chosen once between Chinese and English from
 * the device locale, and shared as a lazily created singleton.
 */
package com.youdao.sdk.other;

import android.content.Context;

public class SecurityWarningText {
    public String warningTitle;
    public String warningMessage;
    public String viewButtonLabel;
    public String cancelLabel;
    public String continueLabel;
    public String certDetailLabel;
    public String confirmLabel;
    public String issuedToLabel;
    public String issuedFromLabel;
    public String validDateLabel;
    public String fingerprintLabel;
    public String otherLabel;

    private static SecurityWarningText instance;

    private boolean isChinese = true;

    /**
     * The first caller's context fixes the language for the lifetime of the class; later contexts
     * are ignored.
     */
    public synchronized static SecurityWarningText getInstance(Context context){
        if(instance != null)
            return instance;
        else
            instance = new SecurityWarningText(context);
        return instance;
    }

    private SecurityWarningText(Context context){
        String temp = context.getResources().getConfiguration().locale.getLanguage();
        // Any language code ending in zh selects Chinese, anything else English; for example zh
        // gives Chinese and en gives English.
        if(!temp.endsWith("zh")) isChinese = false;
        warningTitle = isChinese ? "安全警告" : "Security Warning";
        warningMessage = isChinese ? "当前网站证书非法或来自不可信任的授权中心，是否信任并继续访问？" :
                "The current site certificate is illegal or issued from an untrusted authorization center. Trusted it and continued?";
        viewButtonLabel = isChinese ? "查看" : "check";
        cancelLabel = isChinese ? "取消" : "cancel";
        continueLabel = isChinese ? "继续" : "continue";
        certDetailLabel = isChinese ? "证书详情" : "Cert detail";
        confirmLabel = isChinese ? "确定" : "confirm";
        issuedToLabel = isChinese ? "颁发给：" : "IssuedTo: ";
        // These labels start with a newline so they can be appended after the previous field's
        // text to build one detail block.
        issuedFromLabel = isChinese ? "\n颁发者：" : "\nIssuedFrom: ";
        validDateLabel = isChinese ? "\n有效期：" : "\nValid date: ";
        fingerprintLabel = isChinese ? "\n证书指纹：" : "\nCert fingerprint: ";
        otherLabel = isChinese ? "\n其他：" : "\nOther: ";
    }
}
