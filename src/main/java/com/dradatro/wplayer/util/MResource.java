/*
 * Looks up a resource id by type and name in the calling context's package at runtime, and returns
 * 0 when nothing matches.
 */
package com.dradatro.wplayer.util;

import android.content.Context;

/**
 * 按资源类型和名称查资源id（播放器作为库时不能直接引用R）
 */
public class MResource {

	public static int getIdByName(Context context, String className, String name) {
		return context.getResources().getIdentifier(name, className, context.getPackageName());
	}
}
