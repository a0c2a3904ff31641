/*
 * Turns emoticon tags in text into inline images. parseXML reads tag and drawable-name pairs from
 * an XML stream, and getHeadMap loads them from the asset file into a map. getExpressionString
 * uses that map with a caller-supplied regex to lay ImageSpans over matching tags.
 */
package com.pridenix.waitingMe.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Xml;

import com.pridenix.waitingMe.entity.Head;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情：assets/biaoqing.xml 列出每个表情的标记（name，如 "#微笑"）和图片资源名（value）；
 * getExpressionString 把文字中的标记换成图片。
 */
public class ExpressionUtil {

	/** 读取 &lt;biaoqing&gt;&lt;name/&gt;&lt;value/&gt;&lt;/biaoqing&gt; 列表。 */
	public static ArrayList<Head> parseXML(InputStream in) throws IOException {
		ArrayList<Head> heads = new ArrayList<Head>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			Head head = null;
			// Only start tags matter. Each biaoqing opens a new Head that later name and value
			// tags fill; name or value tags before any biaoqing are ignored.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) continue;
				String tag = parser.getName();
				if ("biaoqing".equals(tag)) {
					head = new Head();
					heads.add(head);
				} else if ("name".equals(tag) && head != null) {
					// nextText reads the element's text and moves to its end tag.
					head.setName(parser.nextText().trim());
				} else if ("value".equals(tag) && head != null) {
					head.setValue(parser.nextText().trim());
				}
			}
		} catch (XmlPullParserException e) {
			// Parser errors are rethrown as IOException so callers handle one exception type. The
			// finally block closes the stream in every case.
			throw new IOException(e);
		} finally {
			in.close();
		}
		return heads;
	}

	/** 标记 -> 图片资源名。 */
	public static Map<String, String> getHeadMap(Context context) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			for (Head head : parseXML(context.getAssets().open("biaoqing.xml"))) {
				// A repeated tag keeps the value of its last entry.
				map.put(head.getName(), head.getValue());
			}
		} catch (IOException e) {
			// If parsing fails the map comes back empty, because parseXML then returns no list.
			LogUtils.e("getHeadMap: " + e);
		}
		return map;
	}

	/** 把 str 中符合 regex 且在 map 中的标记换成按文字大小缩放的表情图片。 */
	public static SpannableString getExpressionString(Context context, String str, String regex, Map<String, String> map) {
		SpannableString spannable = new SpannableString(str);
		Matcher matcher = Pattern.compile(regex).matcher(str);
		// Images are 20 dp square, e.g. 40 px at density 2.
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		while (matcher.find()) {
			String name = map.get(matcher.group());
			// Matches missing from the map, or whose drawable name does not resolve, stay as plain
			// text.
			if (name == null) continue;
			int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
			if (resId == 0) continue;
			Drawable drawable = context.getResources().getDrawable(resId);
			drawable.setBounds(0, 0, size, size);
			spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}
}
