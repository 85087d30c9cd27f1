/*
 * True for null or zero-length text; whitespace counts as content.
 */
package com.evrelin.client.uitl;

public class StrUtil {

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
