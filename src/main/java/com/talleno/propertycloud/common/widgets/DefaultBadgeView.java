/*
 * A red BadgeView preset to one of two looks: style 0 shows the count as text, and any other style
 * shows a small dot with blank text. The style is fixed at construction, and only the
 * four-argument constructor can choose a non-zero style. setCount then shows or hides the badge
 * and sets its text.
 */
package com.talleno.propertycloud.common.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.talleno.propertycloud.R;
import com.readystatesoftware.viewbadger.BadgeView;

public class DefaultBadgeView extends BadgeView {

	/**
	 * @style:
	 * 			0: red background, white number center
	 * 			1: small red badge without number
	 */
	private int style = 0;

	public DefaultBadgeView(Context context) {
		super(context);
		// The field initializer has already set style to 0 before applyStyle runs, so the first
		// three constructors always get the numbered look.
		applyStyle();
	}

	public DefaultBadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyStyle();
	}

	public DefaultBadgeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyStyle();
	}

	public DefaultBadgeView(Context context, View view, int style) {
		super(context, view);
		this.style = style;
		applyStyle();
	}

	private void applyStyle()
	{
		if(style == 0) {
			int textSize = getResources().getDimensionPixelSize(R.dimen.font10);
			
			// Horizontal padding is 40% of the text size, e.g. 25 px text gives 10 px.
			int padding = (int)(textSize/2.5f);
			
			setBadgeBackgroundColor(Color.RED);
			setPadding(padding, 0, padding, 0 );
			setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			setBadgeMargin(0);
		} else {
			int size = getResources().getDimensionPixelSize(R.dimen.space4);
			
			// Padding is two thirds of the dot size, truncated, e.g. 9 px gives 6 px.
			int padding = (int)(size/1.5);
			
			setBadgeBackgroundColor(Color.RED);
			
			setPadding(padding, 0, padding, 0);
			
			
			setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			setBadgeMargin(0);
		}
	}

	public void setCount(int count)
	{
			// Zero hides the badge. Any other value, negative included, shows it.
			if(count == 0) {
				hide();
			}

			else {
				show();
				if(style == 0) {
					if(count <= 99)
						setText(String.valueOf(count));
					else
						setText("99+");
				}
				else {
					// A single space gives the dot some content to size around without showing a
					// number.
					setText(" ");
				}
			}
	}
}
