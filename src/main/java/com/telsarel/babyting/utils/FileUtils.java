/*
 * Formats a byte count as megabytes, e.g. 1572864 gives "1.50M".
 */
package com.telsarel.babyting.utils;

public class FileUtils {

	public static String fileSize2StringM(float lSize) {
		return String.format("%.2fM", (double) lSize / 1024 / 1024);
	}
}
