package com.ralbeMex;

import android.os.SystemClock;

/**
 * Stand-in for the native VoIP engine of the full app, which can't be had here. It holds one call:
 * a call connects at once, ends with the seconds it lasted, and keeps the DTMF digits sent in it.
 */
public class VoipEngine {

	public static long operatorCode;
	public static String number;
	public static final StringBuilder digits = new StringBuilder();
	static long callStart;

	public static void MakeCall(long aOperatorCode, String aNumber) {
		operatorCode = aOperatorCode;
		number = aNumber;
		digits.setLength(0);
		callStart = SystemClock.elapsedRealtime();
	}

	/** Ends the call, answering the seconds it lasted. */
	public static long EndCall() {
		number = null;
		return (SystemClock.elapsedRealtime() - callStart) / 1000;
	}

	public static void SendDTMF(String digit) {
		digits.append(digit);
	}
}
