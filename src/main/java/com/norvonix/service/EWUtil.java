package com.norvonix.service;

/**
 * String helpers for the log lines.
 */
public class EWUtil {

	/**
	 * Right-pads str with pad up to len characters; a longer str is returned as it is.
	 */
	public static String rpad(String str, int len, char pad) {
		StringBuilder sb = new StringBuilder(str);
		while (sb.length() < len) {
			sb.append(pad);
		}
		return sb.toString();
	}
}
