/*
 * Checks contact picking through the contacts tab against a contacts provider registered with
 * Robolectric's resolver. The tab is expected to start a pick for phone numbers. Each result is
 * then fed to the tab's onActivityResult. The dialpad fields, the static name and number and the
 * current tab are checked after a good pick, a number without digits, an id with no row and a
 * cancel.
 */
package com.ralbeMex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

	/** Phone rows as the contacts provider answers them: id, number, name. */
	static final String[][] PHONES = {{"5", "+1 (555) 010-2030", "Bob"}, {"6", "unknown", "Nobody"}};

	/**
	 * Answers every query with the PHONES rows whose id equals the first selection argument, and
	 * keeps each cursor so the test can check that all were closed.
	 */
	public static class Contacts extends ContentProvider {
		final List<Cursor> answered = new ArrayList<>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] {Phone._ID, Phone.NUMBER, Phone.DISPLAY_NAME});
			for (String[] row : PHONES) {
				if (row[0].equals(args[0])) cursor.addRow(row);
			}
			answered.add(cursor);
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/**
	 * Builds a pick result whose data is the Data content uri with the id appended, so picked(5)
	 * ends in /5.
	 */
	static Intent picked(long id) {
		return new Intent().setData(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id));
	}

	static void assertDialpadHolds(String name, String number) {
		assertEquals(name, mTelDialerPlusActivity.contactNameForm.getText().toString());
		assertEquals(number, mTelDialerPlusActivity.contactNumber.getText().toString());
		assertEquals(name, mTelDialerPlusActivity.conName);
		assertEquals(number, mTelDialerPlusActivity.conMobileno);
		assertEquals(2, MainActivity.tabHost.getCurrentTab());
	}

	@Test
	public void pickedContactFillsTheDialpad() {
		Contacts provider = new Contacts();
		// Registered before the tabs are built, so the contacts tab's queries reach it.
		ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, provider);
		mTelDialerPlusActivity.firstLoadOnStartUp = false;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.switchTab(3);
		ContactListActivity contacts = (ContactListActivity) main.getLocalActivityManager().getCurrentActivity();
		ShadowActivity.IntentForResult pick = shadowOf((Activity) main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(Phone.CONTENT_TYPE, pick.intent.getType());

		// The number "+1 (555) 010-2030" is expected to reach the dialpad as its digits only,
		// 15550102030, with Bob as the name.
		contacts.onActivityResult(pick.requestCode, Activity.RESULT_OK, picked(5));
		assertDialpadHolds("Bob", "15550102030");

		// A number without digits and a missing row are passed over, and a cancelled pick writes the previous contact back.
		main.switchTab(3);
		// The field is cleared, so Bob's number showing again proves that the previous contact was
		// written back.
		mTelDialerPlusActivity.contactNumber.setText("");
		contacts.onActivityResult(pick.requestCode, Activity.RESULT_OK, picked(6));
		assertDialpadHolds("Bob", "15550102030");
		contacts.onActivityResult(pick.requestCode, Activity.RESULT_OK, picked(7));
		// Ids 5, 6 and 7 gave three queries, and each cursor, even the empty one for 7, must be
		// closed.
		assertEquals(3, provider.answered.size());
		for (Cursor cursor : provider.answered) assertTrue(cursor.isClosed());
		main.switchTab(3);
		mTelDialerPlusActivity.contactNameForm.setText("");
		contacts.onActivityResult(pick.requestCode, Activity.RESULT_CANCELED, null);
		assertDialpadHolds("Bob", "15550102030");
	}
}
