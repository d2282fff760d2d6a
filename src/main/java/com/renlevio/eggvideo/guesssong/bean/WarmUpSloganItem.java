/*
 * Holds one slogan string, set through the constructor or the public field directly.
 */
package com.renlevio.eggvideo.guesssong.bean;

public class WarmUpSloganItem {

    public String slogan;

    public WarmUpSloganItem() {
    }

    public WarmUpSloganItem(String slogan) {
        this.slogan = slogan;
    }

}
