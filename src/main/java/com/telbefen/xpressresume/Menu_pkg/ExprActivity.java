/*
 * Lists the saved work-experience entries and sends the user to add, edit or delete them. An index
 * prefs file maps each key to the name of a per-entry prefs file, which holds company, location,
 * position, dates and work description strings. onCreate reads the index keys in sorted order,
 * opens each entry file and builds parallel arrays; three of them feed CustomList. A tap reopens
 * the entry file and passes all six fields to SubexprActivity, and a long press asks before
 * deleting. Both paths remove the entry's index key and then finish this screen.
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
import com.telbefen.xpressresume.SubMenu_pkg.SubexprActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class ExprActivity extends ActionBarActivity {

    /**
     * Name of the index prefs file; each value in it is the name of one entry's prefs file.
     */
    public static String MyPREFERENCES = "TDXExperience";
	public String myString="";
	SharedPreferences sharedpreferences;
    /**
     * Repointed at the last entry file opened, both while loading and on each click.
     */
    SharedPreferences sharedpreferences2;
    ListView list;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expr);
		
		try{
			
			sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_APPEND);

            ArrayList<String> myStringArray1 = new ArrayList<String>();
            ArrayList<String> myStringArray2 = new ArrayList<String>();
            ArrayList<String> myStringArray3 = new ArrayList<String>();

            ArrayList<String> Acompany = new ArrayList<String>();
            ArrayList<String> Aposition = new ArrayList<String>();
            ArrayList<String> Aenddate = new ArrayList<String>();

            // getAll has no defined order, so the keys are sorted next.
            Map<String, ?> keys = sharedpreferences.getAll();
            //sort, and get KEY
            for (Map.Entry<String, ?> entry : keys.entrySet()) {

                myStringArray1.add(entry.getKey());

            }

            // Reverse natural order on strings: keys 3, 10 and 2 come out as 3, 2, 10, not in
            // numeric order.
            Collections.sort(myStringArray1, Collections.reverseOrder());
            String[] defaultKArray = myStringArray1.toArray(new String[myStringArray1.size()]);


            //compute
            for(int i=0;i<defaultKArray.length;i++) {

                // If an index value is not a string, getString throws ClassCastException and the
                // outer catch shows it as a toast.
                sharedpreferences2 =getSharedPreferences(sharedpreferences.getString(defaultKArray[i],""), Context.MODE_APPEND);

                // fileNames, indexKeys and the display lists are filled together, so one position
                // selects the same entry in each.
                myStringArray2.add(sharedpreferences.getString(defaultKArray[i],""));
                myStringArray3.add(defaultKArray[i]);

                Acompany.add(sharedpreferences2.getString("compname", ""));
                Aposition.add(sharedpreferences2.getString("position", ""));
                Aenddate.add(sharedpreferences2.getString("enddate", ""));
            }

            final String[] fileNames = myStringArray2.toArray(new String[myStringArray2.size()]);


            final String[] indexKeys = myStringArray3.toArray(new String[myStringArray3.size()]);


            String[] AcompanyArray = Acompany.toArray(new String[Acompany.size()]);

            String[] AposArray = Aposition.toArray(new String[Aposition.size()]);

            String[] AenddateArray = Aenddate.toArray(new String[Aenddate.size()]);


			// Each row shows company, position and end date; location, start date and works are
			// read only on click.
			CustomList adapter = new CustomList(ExprActivity.this, AcompanyArray, AposArray,AenddateArray);
			list=(ListView)findViewById(R.id.expr_list);
			list.setAdapter(adapter);

            list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
					
					 sharedpreferences2 = getSharedPreferences(fileNames[position], Context.MODE_APPEND);
					// Reads the entry file afresh at tap time and passes company, location,
					// position, start date, end date and works in viewdetail's parameter order.
					viewdetail(sharedpreferences2.getString("compname", ""),sharedpreferences2.getString("location", ""),sharedpreferences2.getString("position", ""),sharedpreferences2.getString("startdate", ""),sharedpreferences2.getString("enddate", ""),sharedpreferences2.getString("works", ""),fileNames[position],indexKeys[position]);
					
				}
				
			});

            list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

                @Override
                public boolean onItemLongClick(AdapterView<?> adapter, View v1, int position, long id) {

                    sharedpreferences2 = getSharedPreferences(fileNames[position], Context.MODE_APPEND);
                    // The confirmation text joins company, location and end date with commas;
                    // returning true stops a normal click from also firing.
                    delbox(sharedpreferences2.getString("compname", "")+","+sharedpreferences2.getString("location", "")+","+sharedpreferences2.getString("enddate", ""),fileNames[position],indexKeys[position]);
                    return true;
                }

            });
		
		}catch(Exception e){Toast.makeText(this,e.toString(),Toast.LENGTH_SHORT).show();}
		
	}
	
	
	/**
	 * Starts SubexprActivity in EDIT mode, with XID set to the entry's prefs file name, XKEY to
	 * its index key, and one extra per field.
	 */
	public void viewdetail(String cname,String cloc,String pos,String stdt,String endt,String works,String WhatVal,String WhatID){

        // The path is built from the index key under the app's shared_prefs directory; delete
        // returns false if no such file exists, and only success is logged.
        File file = new File("/data/data/com.telbefen.xpressresume/shared_prefs/"+WhatID+".xml");
        boolean deleted = file.delete();

        if(deleted == true){

            Log.e("Shared","File Deleted");
        }


        // The index key is removed and committed before the editor opens, so the entry is listed
        // again only if a new index entry is written.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.remove(WhatID);
        editor.commit();

		Intent intent = new Intent(ExprActivity.this,SubexprActivity.class);
        intent.putExtra("OPERATION","EDIT");
        intent.putExtra("XID",WhatVal);
        intent.putExtra("XKEY",WhatID);
        intent.putExtra("Xcompanyname",cname);
		intent.putExtra("Xcompanyloc",cloc);
		intent.putExtra("Xpos",pos);
		intent.putExtra("Xstdate",stdt);
		intent.putExtra("Xendate",endt);
		intent.putExtra("XworkEditTextt",works);
		startActivity(intent);
		// Finishing keeps a list built from the old index off the back stack.
		finish();

	}

    /**
     * Confirms deletion of one entry; WhatVal is its prefs file name, WhatID its index key.
     */
    public void delbox(String message,final String WhatVal,final String WhatID){

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Delete Experience Info");
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Delete",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {

                        // Deletes the entry's own prefs file under the app data directory, then
                        // removes its index key.
                        File file = new File(getApplicationInfo().dataDir + "/shared_prefs/"+WhatVal+".xml");
                        boolean deleted = file.delete();

                        if(deleted == true){

                            Log.e("Shared","File Deleted");

                        }

                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.remove(WhatID);
                        editor.commit();

                        // Closes the screen rather than rebuilding the list, so the old arrays are
                        // never shown again.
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
		getMenuInflater().inflate(R.menu.expr, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.

        if(item.getItemId()== R.id.expr_add){

            // ADD mode carries only OPERATION, with no file name, key or field values.
            Intent intent = new Intent(ExprActivity.this,SubexprActivity.class);
            intent.putExtra("OPERATION","ADD");
            startActivity(intent);

        }

		// Every menu item ends this activity, whether or not it was expr_add.
		finish();
		return super.onOptionsItemSelected(item);
	}
}
