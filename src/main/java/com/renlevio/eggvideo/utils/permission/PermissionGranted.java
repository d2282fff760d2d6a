/*
 * Read through reflection by PermissionHelper.call, which needs RUNTIME retention. The annotated
 * method must be public and take no arguments.
 */
package com.renlevio.eggvideo.utils.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the activity method PermissionHelper calls
 * when every permission of the request with code value is granted.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionGranted {
    int value();
}
