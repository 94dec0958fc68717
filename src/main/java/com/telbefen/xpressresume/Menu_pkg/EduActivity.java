/*
 * Lists the saved education entries and sends the user to add, edit or delete them. Entries live
 * in two levels of SharedPreferences: an index file maps each key to the name of a per-entry prefs
 * file, and that file holds the school name, graduation and degree strings. onCreate builds
 * parallel arrays from the index, ordered by key, and passes three of them to CustomList. The
 * click listeners use the same list position to find the entry's file name and index key. Both
 * viewdetail and the delete dialog drop the entry from the index, delete a prefs XML file and then
 * close this screen.
 */
package com.telbefen.xpressresume.Menu_pkg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.telbefen.xpressresume.R;
import com.telbefen.xpressresume.SubMenu_pkg.CustomList;
import com.telbefen.xpressresume.SubMenu_pkg.SubeduActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class EduActivity extends ActionBarActivity{

    /**
     * Name of the index prefs file; its keys are entry keys and its string values name the
     * per-entry prefs files.
     */
    public static String MyPREFERENCES = "TDXEducation";
	public String myString="";
	SharedPreferences sharedpreferences;
    /**
     * The loading loop and each click repoint this at whichever entry file was opened last, so it
     * holds nothing lasting between calls.
     */
    SharedPreferences sharedpreferences2;
    int i,j;
    ListView list;
    int temp;
    int [] num = new int[5];
    int n;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edu);

		try{
			
			sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_APPEND);

            ArrayList<String> myStringArray1 = new ArrayList<String>();
            ArrayList<String> myStringArray2 = new ArrayList<String>();
            ArrayList<String> myStringArray3 = new ArrayList<String>();

            ArrayList<String> school = new ArrayList<String>();
            ArrayList<String> graduate = new ArrayList<String>();
            ArrayList<String> degree = new ArrayList<String>();

            // getAll gives no defined key order, which is why the keys are sorted below before any
            // rows are built.
            Map<String, ?> keys = sharedpreferences.getAll();
            //sort
            for (Map.Entry<String, ?> entry : keys.entrySet()) {

                myStringArray1.add(entry.getKey());


            }

            // Reverse natural order compares strings, not numbers: keys 3, 10 and 2 come out as 3,
            // 2, 10.
            Collections.sort(myStringArray1, Collections.reverseOrder());
            String[] defaultKArray = myStringArray1.toArray(new String[myStringArray1.size()]);


            //compute

            for(int i=0;i<defaultKArray.length;i++) {

                // Each index value names the entry's own prefs file; getString throws
                // ClassCastException if a value was stored as a non-string, and the outer catch
                // turns that into a toast.
                sharedpreferences2 =getSharedPreferences(sharedpreferences.getString(defaultKArray[i],""), Context.MODE_APPEND);

                // These lists grow in lockstep, so index i in fileNames, indexKeys and the display
                // arrays refers to the same entry, which the click handlers depend on.
                myStringArray2.add(sharedpreferences.getString(defaultKArray[i],""));
                myStringArray3.add(defaultKArray[i]);

                school.add(sharedpreferences2.getString("schoolname", ""));
                graduate.add(sharedpreferences2.getString("graduate", ""));
                degree.add(sharedpreferences2.getString("degree", ""));

            }

            final String[] fileNames = myStringArray2.toArray(new String[myStringArray2.size()]);


            final String[] indexKeys = myStringArray3.toArray(new String[myStringArray3.size()]);


            String[] schoolArray = school.toArray(new String[school.size()]);

            String[] degreeArray = degree.toArray(new String[degree.size()]);

            String[] graduateArray = graduate.toArray(new String[graduate.size()]);


			// CustomList receives the columns in school, degree, graduate order, one row per index
			// key.
			CustomList adapter = new CustomList(EduActivity.this, schoolArray, degreeArray,graduateArray);
			list=(ListView)findViewById(R.id.edu_list);
			list.setAdapter(adapter);

            list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
					
					 // The entry file is read again on click rather than taken from the loaded
					 // arrays, so the edit screen gets the values stored at tap time.
					 sharedpreferences2 = getSharedPreferences(fileNames[position], Context.MODE_APPEND);
					viewdetail(sharedpreferences2.getString("schoolname", ""),sharedpreferences2.getString("graduate", ""),sharedpreferences2.getString("degree", ""),fileNames[position],indexKeys[position]);
					
				}
				
			});

            list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

                @Override
                public boolean onItemLongClick(AdapterView<?> adapter, View v1, int position, long id) {

                    sharedpreferences2 = getSharedPreferences(fileNames[position], Context.MODE_APPEND);
                    // The dialog text is school, graduation and degree joined by commas; returning
                    // true consumes the long press so the normal click handler does not also run.
                    delbox(sharedpreferences2.getString("schoolname", "")+","+sharedpreferences2.getString("graduate", "")+","+sharedpreferences2.getString("degree", ""),fileNames[position],indexKeys[position]);
                    return true;
                }

            });
		
		}catch(Exception e){Toast.makeText(this,e.toString(),Toast.LENGTH_SHORT).show();}
		
	}
	
	
	/**
	 * Opens SubeduActivity in EDIT mode: XID carries the entry's prefs file name, XKEY its index
	 * key, and the other extras its current field values.
	 */
	public void viewdetail(String sname,String grads,String degr,String WhatVal,String WhatID){

        // Builds a path in the app's shared_prefs directory from the index key; delete returns
        // false when no such file exists, and only success is logged.
        File file = new File("/data/data/com.telbefen.xpressresume/shared_prefs/"+WhatID+".xml");
        boolean deleted = file.delete();

        if(deleted == true){

            Log.e("Shared","File Deleted");
        }

        // The index entry is removed and committed before the edit screen starts, so this list
        // shows the entry again only if a new index entry is written.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.remove(WhatID);
        editor.commit();

		Intent intent = new Intent(EduActivity.this,SubeduActivity.class);
		intent.putExtra("OPERATION","EDIT");
		intent.putExtra("XID",WhatVal);
		intent.putExtra("XKEY",WhatID);
		intent.putExtra("Xschoolname",sname);
		intent.putExtra("Xgraduate",grads);
		intent.putExtra("Xdegree", degr);
		startActivity(intent);
		// Finishing here keeps the back stack from returning to a list built from the old index.
		finish();
		
	}


    /**
     * Asks before removing an entry; WhatVal is the entry's prefs file name and WhatID its index
     * key.
     */
    public void delbox(String message,final String WhatVal,final String WhatID){

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Delete Education Info");
        // With setCancelable(false) neither back nor an outside tap dismisses the dialog; only
        // Delete or Cancel closes it.
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Delete",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {

                        // Removes the entry's own prefs file under the app data directory, then
                        // its index key, so both the data and its listing go.
                        File file = new File(getApplicationInfo().dataDir + "/shared_prefs/"+WhatVal+".xml");
                        boolean deleted = file.delete();

                        if(deleted == true){

                            Log.e("Shared","File Deleted");

                        }

                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.remove(WhatID);
                        editor.commit();

                        // The activity closes instead of refreshing, so the stale arrays never
                        // show the deleted row.
                        finish();


                    }
                })

                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();

    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.edu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		
		if(item.getItemId()==R.id.edu_add){

			// ADD mode sends only OPERATION, with no file name, key or field values.
			Intent intent = new Intent(EduActivity.this,SubeduActivity.class);
			intent.putExtra("OPERATION","ADD");
			startActivity(intent);
		}
		
		// finish runs for every menu item, not only edu_add.
		finish();
		return super.onOptionsItemSelected(item);
	}
}
