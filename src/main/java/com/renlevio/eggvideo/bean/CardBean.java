/*
 * Holds no fields; parsed JSON leaves nothing in it.
 */
package com.renlevio.eggvideo.bean;

public class CardBean {
}
