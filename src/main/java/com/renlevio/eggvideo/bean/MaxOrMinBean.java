/*
 * Pairs a lower and an upper online count. The setters accept any int, and nothing checks that the
 * minimum stays at or below the maximum.
 */
package com.renlevio.eggvideo.bean;

public class MaxOrMinBean {

    private int minOnlines;
    private int maxOnlines;

    public int getMinOnlines() {
        return this.minOnlines;
    }

    public void setMinOnlines(int minOnlines) {
        this.minOnlines = minOnlines;
    }

    public int getMaxOnlines() {
        return this.maxOnlines;
    }

    public void setMaxOnlines(int maxOnlines) {
        this.maxOnlines = maxOnlines;
    }

}
