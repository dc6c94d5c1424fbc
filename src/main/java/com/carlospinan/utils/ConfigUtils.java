/*
 * Stores a project folder path in a static field set through setFOLDER_PROJECT_PATH.
 */
package com.carlospinan.utils;

public class ConfigUtils {

	private static String FOLDER_PROJECT_PATH;

	public static void setFOLDER_PROJECT_PATH(String folderProjectPath) {
		FOLDER_PROJECT_PATH = folderProjectPath;
	}
}
