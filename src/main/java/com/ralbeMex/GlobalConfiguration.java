/*
 * Holds process-wide static settings: user-tier flags, two operator codes, a shared list, a string
 * and an integer setting.
 */
package com.ralbeMex;

import java.util.ArrayList;

public class GlobalConfiguration {
	public static boolean isBaseUser = true;
	public static boolean isPlutinumUser = false;

	public static long baseOperatorCode = 710;
	public static long operatorCode = 344815;
	public static ArrayList ItemsCallloglist = new ArrayList();

	public static String minuteSpeed = "";
	public static int voice_configuration = 3;

	
}
