/*
 * Wraps one public string, given to the constructor or assigned directly, and read by getString.
 */
package com.renlevio.eggvideo.bean;

public class RxMassage {

    public RxMassage() {
    }


    public RxMassage(String string) {
        this.string = string;
    }

    public String string;

    public String getString() {
        return string;
    }
}
