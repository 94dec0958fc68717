/*
 * Shows a three-field form for one certificate entry (name, issuing company, year) and writes it
 * to SharedPreferences. When OPERATION is EDIT, the fields are prefilled from intent extras and
 * the XID extra is kept in DetailPREFERENCES. save() stores the values in a preferences file named
 * from them, then records that file name in the TDXCertificate index under a key built from the
 * current time. Back press saves only when every field is filled; otherwise a dialog offers to
 * leave without saving. back() and saveexit both open CertActivity and finish this screen.
 */
package com.telbefen.xpressresume.SubMenu_pkg;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telbefen.xpressresume.Menu_pkg.CertActivity;
import com.telbefen.xpressresume.R;

import java.util.Calendar;

public class SubcertActivity extends Activity {

	/**
	 * Static, so it holds the XID of the latest EDIT launch of this class; notall reads it only
	 * when this instance is in EDIT mode.
	 */
	public static String DetailPREFERENCES = ""; 
	public static String MyPREFERENCES = "TDXCertificate";
	
	public String extras;
	public String certnameString;
	public String certcompString;
    public String certyearString;

    /**
     * Null until save() runs in this instance, then the detail file name; notall uses null to
     * detect an edit that was not saved.
     */
    public String prefname;
    
	private EditText certnameEditText;
	private EditText certcompEditText;
	private EditText certyearEditText;


	 SharedPreferences sharedpreferences;
	 SharedPreferences sharedpreferences2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subcert);
		
		ActionBar actionBar = getActionBar();
		actionBar.hide();
		
		certnameEditText = (EditText) findViewById(R.id.certname_txt);
		certcompEditText = (EditText) findViewById(R.id.certcomp_txt);
		certyearEditText = (EditText) findViewById(R.id.certyear_txt);

		
		extras = getIntent().getStringExtra("OPERATION");
		
		
		if ("EDIT".equals(extras)){
			DetailPREFERENCES = getIntent().getStringExtra("XID");
			sharedpreferences = getSharedPreferences(DetailPREFERENCES,
					Context.MODE_APPEND);
			
			certnameEditText.setText(getIntent().getStringExtra("Xcertname"));
			certcompEditText.setText(getIntent().getStringExtra("Xcertcomp"));
			certyearEditText.setText(getIntent().getStringExtra("Xcertyear"));

		}
		
	}
	
		/**
		 * The first blank field shows its message; with all fields filled the entry is saved once
		 * and the list opens.
		 */
		@Override
		public void onBackPressed() {
								
			if(certnameEditText.getText().toString().equals("")){
				notall("Your Certificate Name is unknown");
			}else if(certcompEditText.getText().toString().equals("")){
				notall("Issued Company is unknown");
			}else if(certyearEditText.getText().toString().equals("")){
				notall("Certificate Issued Year is unknown");
			}else{
				save();
				back();
				super.onBackPressed();
			}
			
		}
	
	public void notall(String message) {
        AlertDialog.Builder alertDialogBuilder;
        alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Do You Want to Cancel Editing Info?");
        // Not cancelable, so the dialog closes only through YES, which leaves without saving, or
        // NO, which keeps the form open.
        alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // An entry opened for editing and not saved goes back into the index.
                if ("EDIT".equals(extras) && prefname == null) {
                    getSharedPreferences(MyPREFERENCES, Context.MODE_APPEND).edit()
                            .putString(getIntent().getStringExtra("XKEY"), DetailPREFERENCES).commit();
                }
                back();
            }
        }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
	
	public void back() {
		Intent intent = new Intent(this, CertActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Button handler: saves, then empties the fields so another certificate can be typed while the
	 * screen stays open; prefname is now set, so a later YES in notall writes nothing to the
	 * index.
	 */
	public void save(View v) {
		save();
		
		certnameEditText.setText("");
		certcompEditText.setText("");
		certyearEditText.setText("");
	}

	public void saveexit(View v) {
		save();
		Intent intent = new Intent(this, CertActivity.class);
		startActivity(intent);
		finish();
	}

	public void save() {
		Calendar c = Calendar.getInstance();
		int seconds = c.get(Calendar.SECOND);
		int minute = c.get(Calendar.MINUTE);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int day =  c.get(Calendar.DAY_OF_MONTH);
		int month = c.get(Calendar.MONTH);
		int year = c.get(Calendar.YEAR);
		
		String sep = "_";
		// Parts are not zero-padded and Calendar.MONTH counts from 0, so 9:05:03 in the third
		// month gives year_2_day_9_5_3; two saves in the same second share a key, and the later
		// one replaces the earlier index entry.
		String datecreate = year + sep 
							+ month + sep 
							+ day + sep 
							+ hour + sep 
							+ minute + sep 
							+ seconds;

		certnameString = certnameEditText.getText().toString();
		certcompString = certcompEditText.getText().toString();
		certyearString = certyearEditText.getText().toString();

		// Slashes become tildes because a preferences file name may not contain a path separator;
		// name A/B, company X, year 2019 gives Cert_A~B_X_2019, and saving identical values again
		// overwrites that file.
		prefname ="Cert_" + certnameString.replace("/","~") + "_"
						 + certcompString.replace("/","~") + "_"
						 + certyearString.replace("/","~");
		
		sharedpreferences = getSharedPreferences(prefname,
				Context.MODE_APPEND);

		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString("certname", certnameString);
		editor.putString("certcomp", certcompString);
		editor.putString("certyear", certyearString);
		// The detail file is committed before the index entry below, so that entry names a file
		// already written; an edit never writes to the XID file here.
		editor.commit();
		
		sharedpreferences2 = getSharedPreferences(MyPREFERENCES,
				Context.MODE_APPEND);

		SharedPreferences.Editor editor2 = sharedpreferences2.edit();
		editor2.putString(datecreate, prefname);
		editor2.commit();
		
		Toast.makeText(this, "Certificate Saved", Toast.LENGTH_SHORT).show();
	}
}
