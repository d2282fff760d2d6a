/*
 * Holds one barrage message's text, color and highlight flag. The three shorter constructors
 * delegate to the full one, filling in R.color.black for a missing color and false for a missing
 * flag.
 */
package com.kd.easybarrage;

/**
 * 弹幕对象
 */
public class BarrageItem {

	/**
	 * 弹幕显示的文本
	 */
	private String text;

	/**
	 * 弹幕文本的颜色值,默认为R.color.black
	 */
	private int color;

	/**
	 * 弹幕是否要高亮显示
	 */
	private boolean highlighted;

	public BarrageItem(String text) {
		this(text, R.color.black, false);
	}

	public BarrageItem(String text, int color) {
		this(text, color, false);
	}

	public BarrageItem(String text, boolean highlighted) {
		this(text, R.color.black, highlighted);
	}

	/**
	 * The color is stored exactly as passed, so the default puts a resource id here rather than a
	 * resolved ARGB value.
	 */
	public BarrageItem(String text, int color, boolean highlighted) {
		this.text = text;
		this.color = color;
		this.highlighted = highlighted;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

}
