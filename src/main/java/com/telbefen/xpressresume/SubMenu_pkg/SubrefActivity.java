/*
 * Shows a three-field form for one reference (name, position, company) and writes it to
 * SharedPreferences. When OPERATION is EDIT, the fields are prefilled from intent extras and the
 * XID extra is kept in DetailPREFERENCES. save() puts the values into a preferences file named
 * from them and records that name in the TDXReferences index under a key built from the current
 * time. Back press saves only when every field is filled; otherwise a dialog lets the user leave
 * unsaved. back() and saveexit both open RefActivity and finish this screen.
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

import com.telbefen.xpressresume.Menu_pkg.RefActivity;
import com.telbefen.xpressresume.R;

import java.util.Calendar;

public class SubrefActivity extends Activity {

	/**
	 * Static, so it carries the XID of the latest EDIT launch of this class across instances;
	 * notall reads it only when this instance is in EDIT mode.
	 */
	public static String DetailPREFERENCES = ""; 
	public static String MyPREFERENCES = "TDXReferences";
	
	public String extras;
	public String refnameString;
	public String refposString;
    public String refcompString;
    public String stdateString;
    public String endateString;
    public String workString;

    /**
     * Null until save() runs in this instance; notall relies on that to spot an edit left unsaved.
     */
    public String prefname;
    
	private EditText refnameEditText;
	private EditText refposEditText;
	private EditText refcompEditText;


	 SharedPreferences sharedpreferences;
	 SharedPreferences sharedpreferences2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subref);
		
		ActionBar actionBar = getActionBar();
		actionBar.hide();
		
		refnameEditText = (EditText) findViewById(R.id.refname_txt);
		refposEditText = (EditText) findViewById(R.id.refpos_txt);
		refcompEditText = (EditText) findViewById(R.id.refcomp_txt);

		
		extras = getIntent().getStringExtra("OPERATION");
		
		
		if ("EDIT".equals(extras)){
			DetailPREFERENCES = getIntent().getStringExtra("XID");
			sharedpreferences = getSharedPreferences(DetailPREFERENCES,
					Context.MODE_APPEND);
			
			refnameEditText.setText(getIntent().getStringExtra("Xrefname"));
			refposEditText.setText(getIntent().getStringExtra("Xrefpos"));
			refcompEditText.setText(getIntent().getStringExtra("Xrefcomp"));

		}
		
	}
	
	/**
	 * The first blank field shows its message; with all fields filled the entry is saved once
	 * and the list opens.
	 */
	@Override
	public void onBackPressed() {
							
		// Only the first blank field, in the order name, position, company, gets a message.
		if(refnameEditText.getText().toString().equals("")){
			notall("Reference Name is unknown");
		}else if(refposEditText.getText().toString().equals("")){
			notall("Reference Position/Title is unknown");
		}else if(refcompEditText.getText().toString().equals("")){
			notall("Reference Company is unknown");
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
        // Not cancelable, so the user must answer YES, which leaves without saving, or NO, which
        // returns to the form.
        alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // An entry opened for editing and not saved goes back into the index.
                if ("EDIT".equals(extras) && prefname == null) {
                    // The XKEY extra becomes the index key and the static XID its value.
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
		Intent intent = new Intent(this, RefActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Button handler: saves, then empties the form so another reference can be added without
	 * leaving; with prefname now set, a later YES in notall skips the index write.
	 */
	public void save(View v) {
		save();
		
		refnameEditText.setText("");
		refposEditText.setText("");
		refcompEditText.setText("");
	}

	public void saveexit(View v) {
		save();
		Intent intent = new Intent(this, RefActivity.class);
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
		// month gives year_2_day_9_5_3; saves in the same second share a key, and the later one
		// replaces the index entry.
		String datecreate = year + sep 
							+ month + sep 
							+ day + sep 
							+ hour + sep 
							+ minute + sep 
							+ seconds;
		
		refnameString = refnameEditText.getText().toString();
		refposString = refposEditText.getText().toString();
		refcompString = refcompEditText.getText().toString();


		// Slashes become tildes since a preferences file name may not contain a path separator:
		// Jo, Lead/Manager, X gives Ref_Jo_Lead~Manager_X, and the same three values always map to
		// the same file.
		prefname ="Ref_" + refnameString.replace("/","~") + "_"
						 + refposString.replace("/","~") + "_"
						 + refcompString.replace("/","~");
		
		sharedpreferences = getSharedPreferences(prefname,
				Context.MODE_APPEND);

		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString("refname", refnameString);
		editor.putString("refpos", refposString);
		editor.putString("refcomp", refcompString);
		// The detail file is committed before the index entry below, so that entry names a file
		// already written; an edit leaves the XID file untouched.
		editor.commit();
		
		sharedpreferences2 = getSharedPreferences(MyPREFERENCES,
				Context.MODE_APPEND);

		SharedPreferences.Editor editor2 = sharedpreferences2.edit();
		editor2.putString(datecreate, prefname);
		editor2.commit();
		
		Toast.makeText(this, "Reference Saved", Toast.LENGTH_SHORT).show();
	}
}
