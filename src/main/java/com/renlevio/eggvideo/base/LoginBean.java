/*
 * Declares an empty class with no fields or methods.
 */
package com.renlevio.eggvideo.base;

public class LoginBean {
}
