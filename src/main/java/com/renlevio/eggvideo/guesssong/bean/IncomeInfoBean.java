/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.renlevio.eggvideo.guesssong.bean;

public class IncomeInfoBean {
}
