/*
 * Each check is a regex match or a blank-and-length test. match treats null as failure, so the
 * regex checks reject null instead of throwing.
 */
package com.pridenix.waitingMe.util;

import java.util.regex.Pattern;

/**
 * 输入校验：valid* 方法合格时返回 ""，否则返回提示文字。
 */
public class ValidUtil {

	private static boolean match(String regex, String str) {
		return str != null && Pattern.matches(regex, str);
	}

	public static boolean isMobileNO(String mobiles) {
		// Eleven digits: 1, then 3 to 9, then nine more.
		return match("^1[3-9]\\d{9}$", mobiles);
	}

	public static String validCheckCode(String code) {
		// Exactly six digits pass, and so does the empty string, because the group is optional.
		return match("^(\\d{6})?$", code) ? "" : "验证码格式不正确";
	}

	public static String validTitle(String title) {
		if (TextUtil.stringIsNull(title)) return "标题不能为空";
		// The 30-character limit counts the untrimmed title, spaces included.
		return title.length() > 30 ? "标题不能超过30个字" : "";
	}

	public static String validByFindName(String name) {
		if (TextUtil.stringIsNull(name)) return "被寻人姓名不能为空";
		return name.length() > 20 ? "被寻人姓名不能超过20个字" : "";
	}

	public static String validName(String name) {
		if (TextUtil.stringIsNull(name)) return "姓名不能为空";
		return name.length() > 20 ? "姓名不能超过20个字" : "";
	}

	public static String validUserIdCode(String idCode) {
		// Accepts 15 digits, or 17 digits followed by a digit or X; no checksum is computed.
		return match("^\\d{15}$|^\\d{17}[\\dXx]$", idCode) ? "" : "请输入正确的身份证号码";
	}

	public static String validPhone(String phone) {
		if (TextUtil.stringIsNull(phone)) return "手机号码不能为空";
		return isMobileNO(phone) ? "" : "请输入正确的手机号码";
	}

	public static String validEmail(String email) {
		return match("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email) ? "" : "请输入正确的邮箱";
	}

	public static String validFixedPhone(String phone) {
		// Optional area code of 0 plus 2 or 3 digits, a 7- or 8-digit number and an optional
		// extension, e.g. 010-12345678-123.
		return match("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$", phone) ? "" : "请输入正确的固定电话";
	}

	public static String validUrl(String url) {
		return match("^(?i)(https?|ftp)://[^\\s/$.?#][^\\s]*$", url) ? "" : "不是有效的网址";
	}

	/** 含有输入法自带的表情符号（补充平面字符或符号类字符）时为 true。 */
	public static boolean isMessyCode(String str) {
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// A surrogate marks a character outside the Basic Multilingual Plane, which includes
			// most emoji.
			if (Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL) {
				return true;
			}
		}
		return false;
	}
}
