/* Stand-in for MPAndroidChart 2.0.x (com.github.mikephil.charting), written from this app's calls: the legend of a chart. */
package com.github.mikephil.charting.components;

public class Legend {

	public enum LegendForm {
		LINE
	}

	private LegendForm mForm;

	public void setForm(LegendForm form) {
		mForm = form;
	}
}
