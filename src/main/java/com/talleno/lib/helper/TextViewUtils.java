/*
 * Builds styled text by joining the texts of TextStyleItem entries into one SpannableString and
 * giving each piece its own TextAppearanceSpan; setSpeText applies this to a TextView for a normal
 * piece followed by a special one.
 */
package com.talleno.lib.helper;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Title:TextViewUtils
 * Description::TextView工具箱,用于设置TextView中文字的样式
 */
public class TextViewUtils {

	/**
	 * 给定一组TextStyleItem,设置文本中每一段文本的样式
	 *
	 */
	public static SpannableString getStyleText(Context context, List<TextStyleItem> txtItemList) {
		String allText = "";
		for (TextStyleItem item : txtItemList)
			allText += item.text;
		SpannableString ss = new SpannableString(allText);
		int start = 0;
		int end = 0;
		// Spans follow list order: for texts "ab" and "cde" the first span covers 0 to 2 and the
		// second 2 to 5, so offsets match the joined string.
		for (TextStyleItem item : txtItemList) {
			end = item.text.length() + start;
			ss.setSpan(new TextAppearanceSpan(context, item.style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			start = end;
		}
		return ss;
	}

	/**
	 * 设置文本中某一段文字的样式
	 *
	 * @param strNorRes
	 *            普通文本
	 * @param norStyle
	 *            普通文本样式
	 * @param speStr
	 *            特殊文本
	 * @param speStyle
	 *            特殊文本样式
	 */
	public static void setSpeText(Context context, TextView textView, String strNorRes, int norStyle,
			String speStr, int speStyle) {
		List<TextStyleItem> list = new ArrayList<TextStyleItem>();
		list.add(new TextStyleItem(norStyle, strNorRes));
		list.add(new TextStyleItem(speStyle, speStr));
		SpannableString ss = getStyleText(context, list);
		// The SPANNABLE buffer type lets the TextView keep the spans.
		textView.setText(ss, TextView.BufferType.SPANNABLE);
	}
}
