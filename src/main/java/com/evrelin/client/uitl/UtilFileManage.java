/*
 * Keeps whole text files under a folder, written and read back as UTF-8; BaseManager uses the
 * request key as the file name.
 */
package com.evrelin.client.uitl;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class UtilFileManage {

	/**
	 * Writes content to the file name in the folder path, making the folder when missing.
	 */
	public static boolean writeSDData(String path, String name, String content) {
		try {
			File dir = new File(path);
			// Result ignored: a folder that cannot be made shows up as an IOException on write,
			// which returns false.
			dir.mkdirs();
			// A null content throws NullPointerException, which this catch does not take.
			Files.write(new File(dir, name).toPath(), content.getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The content of the file name in the folder path, or null when there is none.
	 */
	public static String readSDData(String path, String name) {
		try {
			return new String(Files.readAllBytes(new File(path, name).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}
}
