/*
 * Plain holder for update information, with every field a String and no parsing or checks.
 * toString prints every field except isForce.
 */
package com.renlevio.eggvideo.splash;

public class UpdateModel {

    public String version;
    public String text;
    public String force_version;
    public String timestamp;
    public String url;

    @Override
    public String toString() {
        return "UpdateModel{" +
                "version='" + version + '\'' +
                ", text='" + text + '\'' +
                ", force_version='" + force_version + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
    public String isForce;

}
