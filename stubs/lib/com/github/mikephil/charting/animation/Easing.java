/* Stand-in for MPAndroidChart 2.0.x (com.github.mikephil.charting), written from this app's calls: easing options for chart animations. */
package com.github.mikephil.charting.animation;

public class Easing {

	public enum EasingOption {
		EaseInOutQuart
	}
}
