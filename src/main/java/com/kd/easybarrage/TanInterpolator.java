/*
 * Maps 0 to 0, 0.5 to 0.5 and 1 to 1 along a tangent curve, fastest at both ends.
 */
package com.kd.easybarrage;

import android.view.animation.Interpolator;

public class TanInterpolator implements Interpolator {
	@Override
	public float getInterpolation(float input) {
		float x = input * 2.0f - 1.0f;
		return (float) Math.tan(x / 4.0f * Math.PI) / 2.0f + 0.5f;
	}
}
