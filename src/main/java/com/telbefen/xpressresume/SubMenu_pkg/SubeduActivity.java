/*
 * Shows a three-field form for one education entry (school, degree, graduation year) and writes it
 * to SharedPreferences. When OPERATION is EDIT, the fields are prefilled from intent extras and
 * the XID extra is kept in DetailPREFERENCES. save() writes the values to a preferences file named
 * from them and adds that name to the TDXEducation index under a key made from the current time.
 * Back press saves only with all three fields filled; a blank one opens a dialog whose YES leaves
 * unsaved. back() and saveexit both open EduActivity and finish this screen.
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

import com.telbefen.xpressresume.Menu_pkg.EduActivity;
import com.telbefen.xpressresume.R;

import java.util.Calendar;

public class SubeduActivity extends Activity {

	/**
	 * Static, so every instance of this class shares it; it holds the XID of the most recent EDIT
	 * launch and is read only for an EDIT instance.
	 */
	public static String DetailPREFERENCES = ""; 
	public static String MyPREFERENCES = "TDXEducation";
	
	public String XIDString;
	public String XschoolnameString;
	public String XdegreeString;
    public String XgraduateString;

    public String extras;
	public String schoolnameString;
	public String degreeString;
    public String graduatString;

    /**
     * Stays null until save() runs in this instance; notall treats null as an edit that was never
     * saved.
     */
    public String prefname;
    
	private EditText schoolnameEditText;
	private EditText degreeEditText;
	private EditText graduateEditText;


	 SharedPreferences sharedpreferences;
	 SharedPreferences sharedpreferences2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subedu);
		
		ActionBar actionBar = getActionBar();
		actionBar.hide();
		
		schoolnameEditText = (EditText) findViewById(R.id.schoolname_txt);
		graduateEditText = (EditText) findViewById(R.id.graduate_txt);
		degreeEditText = (EditText) findViewById(R.id.degree_txt);

		
		extras = getIntent().getStringExtra("OPERATION");
		
		
		if ("EDIT".equals(extras)){
			DetailPREFERENCES = getIntent().getStringExtra("XID");
			sharedpreferences = getSharedPreferences(DetailPREFERENCES,
					Context.MODE_APPEND);
			
			schoolnameEditText.setText(getIntent().getStringExtra("Xschoolname"));
			graduateEditText.setText(getIntent().getStringExtra("Xgraduate"));
			degreeEditText.setText(getIntent().getStringExtra("Xdegree"));

		}
		
	}
		/**
		 * The first blank field shows its message; with all fields filled the entry is saved once
		 * and the list opens.
		 */
		@Override
		public void onBackPressed() {
								
			// Checked in the order school, graduation, degree, so only the first blank field's
			// message appears.
			if(schoolnameEditText.getText().toString().equals("")){
				notall("Your School Name is unknown");
			}else if(graduateEditText.getText().toString().equals("")){
				notall("Your Graduation Year is unknown");
			}else if(degreeEditText.getText().toString().equals("")){
				notall("Your Degree is unknown");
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
        // With setCancelable(false), tapping outside or pressing back does not close the dialog;
        // only YES or NO does.
        alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // An entry opened for editing and not saved goes back into the index.
                if ("EDIT".equals(extras) && prefname == null) {
                    // The key comes from the XKEY extra and the value is the XID held in
                    // DetailPREFERENCES since onCreate.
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
		Intent intent = new Intent(this, EduActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Button handler: saves, then clears the form for another entry without leaving; since
	 * prefname is now set, a later YES in notall skips the index write.
	 */
	public void save(View v) {
		save();
		
		schoolnameEditText.setText("");
		graduateEditText.setText("");
		degreeEditText.setText("");
	}

	public void saveexit(View v) {
		save();
		Intent intent = new Intent(this, EduActivity.class);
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
		// Parts are not zero-padded and Calendar.MONTH starts at 0, so 14:07:09 in the first month
		// gives year_0_day_14_7_9; a second save within the same second reuses the key and
		// replaces that index entry.
		String datecreate = year + sep 
							+ month + sep 
							+ day + sep 
							+ hour + sep 
							+ minute + sep 
							+ seconds;

		schoolnameString = schoolnameEditText.getText().toString();
		degreeString = degreeEditText.getText().toString();
        graduatString = graduateEditText.getText().toString();

		
		// The name order is school, degree, graduation, unlike the check order above; slashes
		// become tildes since a preferences file name may not hold a path separator, so State U,
		// B.S./B.A., 2015 gives Edu_State U_B.S.~B.A._2015.
		prefname ="Edu_" + schoolnameString.replace("/","~") + "_" 
						+ degreeString.replace("/","~") + "_"
						+ graduatString.replace("/","~");
		
		sharedpreferences = getSharedPreferences(prefname,
				Context.MODE_APPEND);

		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString("schoolname", schoolnameString);
		editor.putString("graduate", graduatString);
		editor.putString("degree", degreeString);
		// commit() writes synchronously, so the detail file is on disk before the index entry
		// naming it is added below.
		editor.commit();
		
		sharedpreferences2 = getSharedPreferences(MyPREFERENCES,
				Context.MODE_APPEND);

		SharedPreferences.Editor editor2 = sharedpreferences2.edit();
		editor2.putString(datecreate, prefname);
		editor2.commit();
		
		Toast.makeText(this, "Education Saved", Toast.LENGTH_SHORT).show();
	}
}
