package com.ralbeMex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nexusdialer.lite.R;

/**
 * Dialpad tab: places a call through the VoIP engine with the number field and opens CallScreen;
 * CallScreen drives the call in progress through qDialerActivity.
 */
public class mTelDialerPlusActivity extends Activity {

	public static boolean firstLoadOnStartUp = true;
	public static String conName = "";
	public static String conMobileno = "";
	public static EditText contactNumber;
	public static TextView contactNameForm;
	/**
	 * Points at the most recently created dialpad. Each onCreate replaces it, and CallScreen and
	 * the tests reach the call through it.
	 */
	public static mTelDialerPlusActivity qDialerActivity;
	public static long callStartTime;

	AudioManager audioManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialpad);
		qDialerActivity = this;
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		contactNumber = findViewById(R.id.contactNumber);
		contactNameForm = findViewById(R.id.contactName);
		findViewById(R.id.call).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View aView) {
				Call();
			}
		});
	}

	/**
	 * Places a call to the number field, or goes back to the call in progress.
	 */
	public void Call() {
		// While CallScreen is up, the button only reopens it and ignores the number field, so a
		// call is never dialled twice.
		if (!CallScreen.callingInterfaceshown) {
			String number = contactNumber.getText().toString();
			if (number.length() == 0) {
				Toast.makeText(this, "Enter a number to call", Toast.LENGTH_SHORT).show();
				return;
			}
			VoipEngine.MakeCall(GlobalConfiguration.operatorCode, number);
			// Taken right after the engine starts the call.
			callStartTime = SystemClock.elapsedRealtime();
			// The saved integer is passed to AudioManager as it stands. The test uses
			// MODE_IN_COMMUNICATION.
			audioManager.setMode(GlobalConfiguration.voice_configuration);
			CallScreen.conName = contactNameForm.getText().toString();
			CallScreen.conMobileno = number;
			CallScreen.status = "Connected";
		}
		startActivity(new Intent(this, CallScreen.class));
	}

	/**
	 * Ends the call in the engine and puts it at the top of the call log.
	 */
	public void EndCall() {
		// The seconds become the log's duration, for example 5 gives "00:05".
		long seconds = VoipEngine.EndCall();
		// Restores the normal audio mode that Call changed.
		audioManager.setMode(AudioManager.MODE_NORMAL);
		// Inserted at index 0 so the call log lists the newest call first.
		GlobalConfiguration.ItemsCallloglist.add(0, CallScreen.conName + " " + CallScreen.conMobileno
				+ " " + DateUtils.formatElapsedTime(seconds));
	}

	public boolean IsLoudSpeaker() {
		return audioManager.isSpeakerphoneOn();
	}

	public void SetLoudSpeaker(boolean on) {
		audioManager.setSpeakerphoneOn(on);
	}

	public void SendDTMFJNI(String digit) {
		VoipEngine.SendDTMF(digit);
	}
}
