/*
 * Opens the system picker for contact phone numbers each time this activity resumes.
 * onActivityResult then reads the picked row's name and number and keeps only the number's digits.
 * It caches both in static fields, copies them into mTelDialerPlusActivity's fields and views, and
 * switches MainActivity's tab host to tabId.
 */
package com.ralbeMex;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.TabHost;

public class ContactListActivity extends Activity{

	public static String iContactNameCache;
	public static String iContactNoCache;
	/**
	 * Stays at 480 until onCreate reads the display height.
	 */
	public static int screenHeight = 480;
	public static int tabId = 2; // Switch back to this tab after picking a contact
	
	public static TabHost tabHost;

	/**
	 * Matched in onActivityResult to recognise the picker's result.
	 */
	int pickRequestCode = 1;
	
	/**
	 * Displays a contacts list
	 */
	public void ShowContacts(){
		Intent iPickContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		iPickContactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
		startActivityForResult(iPickContactIntent, pickRequestCode);
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK) {
	    	
	    	// The last segment of the returned URI is matched against the _id column of the phone
	    	// table.
	    	String cid = data.getData().getLastPathSegment();

            Cursor cur = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    "_id=?", new String[]{cid},
                    null);

            // With no matching row the method returns before updating anything, so the current tab
            // stays shown.
            if (!cur.moveToFirst()) {
            	cur.close();
            	return;
            }
            
            // Use the first row whose number contains digits
            do {
            int columnIndex = cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int nameIdx = cur
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            String num = columnIndex < 0 ? "" : cur.getString(columnIndex);
            String name = nameIdx < 0 ? "" : cur.getString(nameIdx);
            String number = "";
            // Keep only the digits of the number
            for (int i = 0; i < num.length(); i++) {
                // Drops every non-digit, so "+1 (234) 56" becomes "123456".
                if (num.charAt(i) >= '0' && num.charAt(i) <= '9')
                    number += num.charAt(i);
            }
            // A row with no digits is skipped; if no row has any, the caches keep their earlier
            // values.
            if (number.length() > 0) {
            	iContactNameCache = name;
            	iContactNoCache = number;
                break;
            }
        } while (cur.moveToNext());
            cur.close();
		}
	    
	    // These lines run for every request and result code, so a cancelled pick copies the
	    // previously cached values, which are null before the first successful pick.
	    mTelDialerPlusActivity.conName = iContactNameCache;
	    mTelDialerPlusActivity.conMobileno = iContactNoCache;
	    mTelDialerPlusActivity.contactNumber.setText(iContactNoCache);
		mTelDialerPlusActivity.contactNameForm.setText(iContactNameCache);

		MainActivity.tabHost.setCurrentTab(tabId);
	}

	@Override
	    public void onCreate(Bundle savedInstanceState) {

	        super.onCreate(savedInstanceState);
	        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
	}
	
	protected void onResume() {
		
		super.onResume();
		// Runs on every resume, so the picker opens again each time this activity returns to the
		// front.
		ShowContacts();
	
	}
	
	
}
