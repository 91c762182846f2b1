/*
 * Pairs a text appearance style resource with the text it styles.
 */
package com.talleno.lib.helper;

public class TextStyleItem {
	public int style;
	public String text;

	public TextStyleItem(int style, String text) {
		super();
		this.style = style;
		this.text = text;
	}

}
