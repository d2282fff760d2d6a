/*
 * A get/set contract for a single mutable value of type T.
 */
package com.renlevio.eggvideo.utils;

public interface Holder<T> {

	  T getValue();
	  void setValue(final T value);
}
