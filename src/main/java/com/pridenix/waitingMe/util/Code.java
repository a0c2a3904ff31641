/*
 * Produces image captchas. createBitmap picks four random characters and keeps them as the current
 * code. It then draws them with random colour, boldness, skew and offset, plus three random lines.
 * getCode returns that last code and is null until createBitmap has run once. All callers share
 * the single instance from getInstance.
 */
package com.pridenix.waitingMe.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码：createBitmap() 每次生成新的 4 位验证码并画成图片，getCode() 返回当前验证码。
 */
public class Code {

	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
	private static final int WIDTH = 120, HEIGHT = 48, LENGTH = 4, LINES = 3, FONT_SIZE = 32;

	private static Code instance;

	private final Random random = new Random();
	private String code;

	public static synchronized Code getInstance() {
		if (instance == null) {
			instance = new Code();
		}
		return instance;
	}

	public Bitmap createBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < LENGTH; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		code = sb.toString();
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(0xee, 0xee, 0xee));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(FONT_SIZE);
		for (int i = 0; i < LENGTH; i++) {
			paint.setColor(randomColor());
			paint.setFakeBoldText(random.nextBoolean());
			// Skew is one of -0.5, -0.4 up to 0.5, from nextInt(11) in 0..10.
			paint.setTextSkewX(random.nextInt(11) / 10f - 0.5f);
			// Each character gets a 26 px slot plus up to 5 px of jitter, so the fourth starts
			// between 88 and 93 of the 120 px width. Baselines fall between 34 and 43.
			canvas.drawText(String.valueOf(code.charAt(i)), 10 + i * 26 + random.nextInt(6), 34 + random.nextInt(10), paint);
		}
		paint.setStrokeWidth(2);
		for (int i = 0; i < LINES; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Channels stay below 160 so text and lines remain darker than the 0xee grey background.
	 */
	private int randomColor() {
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
