/*
 * isNull is StrUtil.isEmpty, so an empty string counts too.
 */
package com.evrelin.client.uitl;

public class TextUtils {

	public static boolean isNull(String text) {
		return StrUtil.isEmpty(text);
	}
}
