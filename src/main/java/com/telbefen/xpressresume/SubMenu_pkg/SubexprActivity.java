/*
 * Shows a six-field form for one work-experience entry and writes it to SharedPreferences. When
 * OPERATION is EDIT, the fields are prefilled from intent extras and the XID extra is kept in
 * DetailPREFERENCES. save() writes all six values to a preferences file named from company,
 * position and end date, then adds that name to the TDXExperience index under a key made from the
 * current time. Back press needs company, location, position and start date; end date and work
 * text may stay blank. back() and saveexit both open ExprActivity and finish this screen.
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

import com.telbefen.xpressresume.Menu_pkg.ExprActivity;
import com.telbefen.xpressresume.R;

import java.util.Calendar;

public class SubexprActivity extends Activity {

	/**
	 * Static, so it is shared by all instances and holds the XID from the latest EDIT launch;
	 * notall reads it only for an EDIT instance.
	 */
	public static String DetailPREFERENCES = ""; 
	public static String MyPREFERENCES = "TDXExperience";
	
	public String extras;
	public String companynameString;
	public String companylocString;
    public String posString;
    public String stdateString;
    public String endateString;
    public String workString;

    /**
     * Null until save() runs here; notall uses null to tell an edit that was left unsaved.
     */
    public String prefname;
    
	private EditText companynameEditText;
	private EditText companylocEditText;
	private EditText posEditText;
	private EditText stdateEditText;
	private EditText endateEditText;
	private EditText workEditText;


	 SharedPreferences sharedpreferences;
	 SharedPreferences sharedpreferences2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subexpr);
		
		ActionBar actionBar = getActionBar();
		actionBar.hide();
		
		companynameEditText = (EditText) findViewById(R.id.compname_txt);
		companylocEditText = (EditText) findViewById(R.id.compplace_txt);
		posEditText = (EditText) findViewById(R.id.pos_txt);
		stdateEditText = (EditText) findViewById(R.id.start_txt);
		endateEditText = (EditText) findViewById(R.id.end_txt);
		workEditText = (EditText) findViewById(R.id.works_txt);
		
		extras = getIntent().getStringExtra("OPERATION");
		
		
		if ("EDIT".equals(extras)){
			DetailPREFERENCES = getIntent().getStringExtra("XID");
			sharedpreferences = getSharedPreferences(DetailPREFERENCES,
					Context.MODE_APPEND);
			
			// The work field is filled from the extra named XworkEditTextt, so a caller must use
			// that exact key.
			companynameEditText.setText(getIntent().getStringExtra("Xcompanyname"));
			companylocEditText.setText(getIntent().getStringExtra("Xcompanyloc"));
			posEditText.setText(getIntent().getStringExtra("Xpos"));
			stdateEditText.setText(getIntent().getStringExtra("Xstdate"));
			endateEditText.setText(getIntent().getStringExtra("Xendate"));
			workEditText.setText(getIntent().getStringExtra("XworkEditTextt"));

		}
		
	}
		/**
		 * The first blank one of the four required fields shows its message; with all four
		 * filled the entry is saved once (a blank end date as "Present") and the list opens.
		 */
		@Override
		public void onBackPressed() {
								
			// End date and work text are not checked, so either may be blank when saving from
			// here.
			if(companynameEditText.getText().toString().equals("")){
				notall("Your Company Name is unknown");
			}else if(companylocEditText.getText().toString().equals("")){
				notall("Your Company Location is unknown");
			}else if(posEditText.getText().toString().equals("")){
				notall("Your Position/Title is unknown");
			}else if(stdateEditText.getText().toString().equals("")){
				notall("Your Start Date is unknown");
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
        // setCancelable(false) leaves YES and NO as the only ways to close the dialog.
        alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // An entry opened for editing and not saved goes back into the index.
                if ("EDIT".equals(extras) && prefname == null) {
                    // Writes the XKEY extra as key and the static XID as value into TDXExperience.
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
		Intent intent = new Intent(this, ExprActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Button handler: saves, clears all six fields for another entry and keeps the screen open;
	 * prefname is now set, so a later YES in notall makes no index write.
	 */
	public void save(View v) {
		save();
		companynameEditText.setText("");
		companylocEditText.setText("");
		posEditText.setText("");
		stdateEditText.setText("");
		endateEditText.setText("");
		workEditText.setText("");
	}

	public void saveexit(View v) {
		save();
		Intent intent = new Intent(this, ExprActivity.class);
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
		// Parts are not zero-padded and Calendar.MONTH starts at 0, so 8:30:00 in the twelfth
		// month gives year_11_day_8_30_0; two saves within one second share a key, and the later
		// one replaces the earlier index entry.
		String datecreate = year + sep 
							+ month + sep 
							+ day + sep 
							+ hour + sep 
							+ minute + sep 
							+ seconds;

		companynameString = companynameEditText.getText().toString();
		companylocString = companylocEditText.getText().toString();
		posString = posEditText.getText().toString();
		stdateString = stdateEditText.getText().toString();
		endateString = endateEditText.getText().toString();
		
		// A blank end date is stored as Present, and that word also becomes part of the file name
		// below.
		if(endateString.equals("")){
			endateString = "Present";
		}
		
		workString = workEditText.getText().toString();
						 
		// Slashes become hyphens here, not tildes as in the other forms, because a preferences
		// file name may not hold a path separator: Acme, Dev/Ops, blank end date gives
		// Expr_Acme_Dev-Ops_Present. Location, start date and work text are left out of the name,
		// so entries that differ only in those share one file, and the later save overwrites it.
		prefname ="Expr_" + companynameString.replace("/","-") + "_" 
						 + posString.replace("/","-") + "_"
						 + endateString.replace("/","-");
		
		sharedpreferences = getSharedPreferences(prefname,
				Context.MODE_APPEND);

		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString("compname", companynameString);
		editor.putString("location", companylocString);
		editor.putString("position", posString);
		editor.putString("startdate", stdateString);
		editor.putString("enddate", endateString);
		editor.putString("works", workString);
		// Committed before the index entry is added, so that entry names a file already on disk;
		// the XID file is not written here.
		editor.commit();
		
		sharedpreferences2 = getSharedPreferences(MyPREFERENCES,
				Context.MODE_APPEND);

		SharedPreferences.Editor editor2 = sharedpreferences2.edit();
		editor2.putString(datecreate, prefname);
		editor2.commit();
		
		Toast.makeText(this, "Experience Saved", Toast.LENGTH_SHORT).show();
	}
}
