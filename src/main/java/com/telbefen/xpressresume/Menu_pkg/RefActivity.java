/*
 * Lists the user's reference entries and routes taps to an editor or a delete dialog. An index
 * preferences file maps each index key to the name of a separate preferences file that holds one
 * entry's refname, refpos and refcomp. onCreate reads the index, opens each entry file and fills a
 * CustomList with three parallel arrays. A tap hands the entry's values, file name and index key
 * to SubrefActivity in EDIT mode, a long press asks to confirm deletion, and the action-bar add
 * item opens SubrefActivity in ADD mode.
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
import com.telbefen.xpressresume.SubMenu_pkg.SubrefActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class RefActivity extends ActionBarActivity {
	/**
	 * Name of the index preferences file; each of its values is the name of another preferences
	 * file holding one reference.
	 */
	public static String MyPREFERENCES = "TDXReferences" ;
	public String myString = "";
	ListView list;
	SharedPreferences sharedpreferences;
	/**
	 * Points to whichever entry file was opened last; each loop pass and each listener call
	 * reassigns it before reading, so no value carries over between rows.
	 */
	SharedPreferences sharedpreferences2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ref);
			
		//READ FROM SHARED PREFERENCES

		try{

			 sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_APPEND);
			
			 ArrayList<String> myStringArray1 = new ArrayList<String>();
			 ArrayList<String> myStringArray2 = new ArrayList<String>();
			 ArrayList<String> myStringArray3 = new ArrayList<String>();
			 
			 ArrayList<String> Aname = new ArrayList<String>();
			 ArrayList<String> Aposition = new ArrayList<String>();
			 ArrayList<String> Acomp = new ArrayList<String>();

			 
			 // Only the keys are collected here; the values, which are entry file names, are read
			 // again by key in the loop below.
			 Map<String, ? > keys = sharedpreferences.getAll();  
		     for (Map.Entry<String,?> entry : keys.entrySet()){  
		    	 myStringArray1.add(entry.getKey()); 
	         }		
		     
		     // Keys sort as strings in descending order, not numerically: keys 9, 10 and 11 come
		     // out as 9, 11, 10, and the rows appear on screen in that order.
		     Collections.sort(myStringArray1,Collections.reverseOrder());
		     String [] sortedArray1 = myStringArray1.toArray(new String[myStringArray1.size()]);
		     
		     // Each pass appends one element to all five lists, keeping them index-aligned, so row
		     // i on screen, fileNames[i] and indexKeys[i] all describe the same entry; a missing
		     // field reads as an empty string.
		     for(int i =0; i<sortedArray1.length;i++){
		    	 sharedpreferences2 = getSharedPreferences(sharedpreferences.getString(sortedArray1[i], ""), Context.MODE_APPEND);
		    	 
		    	 myStringArray2.add(sharedpreferences.getString(sortedArray1[i], "")); 
		    	 myStringArray3.add(sortedArray1[i]); 	
		    	 Aname.add(sharedpreferences2.getString("refname", ""));
		    	 Aposition.add(sharedpreferences2.getString("refpos", ""));
		    	 Acomp.add(sharedpreferences2.getString("refcomp", ""));
		     }
		     
		     // Declared final so the anonymous listeners below can capture them; a clicked
		     // position indexes straight into these arrays.
		     final String [] fileNames = myStringArray2.toArray(new String[myStringArray2.size()]);
		     
		     final String [] indexKeys = myStringArray3.toArray(new String[myStringArray3.size()]);
			 
			 String [] AnameArray = Aname.toArray(new String[Aname.size()]);
		     
		     String [] ApositionArray = Aposition.toArray(new String[Aposition.size()]);
		     
		     String [] AcompArray = Acomp.toArray(new String[Acomp.size()]);
		     		    
		    // CustomList gets name, position and company as its three columns, one element per
		    // row; an empty index yields an empty list.
		    CustomList adapter = new CustomList(RefActivity.this, AnameArray, ApositionArray,AcompArray);			
		    list=(ListView)findViewById(R.id.ref_list);			  
		    list.setAdapter(adapter);	                 
		    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		      @Override
		      public void onItemClick(AdapterView<?> parent, View view,
		         int position, long id) {	    	  		    	  
		    	  
		    	  // Re-reads the entry file at click time instead of using the arrays built above,
		    	  // so the editor gets the file's current contents.
		    	  sharedpreferences2 = getSharedPreferences(fileNames[position], Context.MODE_APPEND);	
		    	   viewdetail(sharedpreferences2.getString("refname", ""),
		    			   		sharedpreferences2.getString("refpos", ""),
		    			   		sharedpreferences2.getString("refcomp", ""),
		    			   		fileNames[position],
		    			   		indexKeys[position]);
		      }

		    });
		   
		    list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
		    	@Override
		    	public boolean onItemLongClick(AdapterView<?> parent, View view,
		    		int position, long id) {
		    		// load the pressed entry so the dialog shows its details
		    		sharedpreferences2 = getSharedPreferences(fileNames[position], Context.MODE_APPEND);
		    		// The dialog message joins name, position and company with commas; a reference
		    		// with name A, position B and company C shows "A,B,C".
		    		delbox(sharedpreferences2.getString("refname", "")+","+sharedpreferences2.getString("refpos", "")+","+sharedpreferences2.getString("refcomp", ""),
		    			 fileNames[position],indexKeys[position]);								
		        	// Returning true consumes the long press, so the ordinary click listener does
		        	// not also fire for it.
		        	return true;
		        }
		    	
		    });	 	    
		    

		     
			}catch (Exception e) {  
				// Any failure while loading ends the rest of setup and shows the exception text in
				// a short toast; for example, getString throws if an index value is not a string.
				Toast toast = Toast.makeText(this,  
				e.toString(), Toast.LENGTH_SHORT);  
				toast.show();  
  
			}
				            		
	}

	/**
	 * Removes the entry's index key, then opens SubrefActivity in EDIT mode with the stored name,
	 * position and company, the file name as XID and the index key as XKEY, and finishes this
	 * list.
	 */
	public void viewdetail(String cname, String pos, String comp, String WhatVal, String WhatID){
		File file = new File("/data/data/com.telbefen.xpressresume/shared_prefs/"+WhatID +".xml");
		  boolean deleted = file.delete();
		  if(deleted){Log.e("Shared", "File Deleted");}

		   	    SharedPreferences.Editor editor = sharedpreferences.edit();
		        editor.remove(WhatID);
		        // commit writes before returning, so the index no longer holds WhatID by the time
		        // the editor starts.
		        editor.commit();
		        
		       Intent mainIntent = new Intent(RefActivity.this ,SubrefActivity.class);
		                
				//SETTING INTENT VALUE FOR SUBACTIVITY	 
				mainIntent.putExtra("OPERATION", "EDIT");//EDIT DATA	
				mainIntent.putExtra("XID",WhatVal);	
				mainIntent.putExtra("XKEY",WhatID);
				mainIntent.putExtra("Xrefname", cname);
				mainIntent.putExtra("Xrefpos", pos);
				mainIntent.putExtra("Xrefcomp", comp);
				
				
				RefActivity.this.startActivity(mainIntent);
				 // Because the list is finished, returning from the editor does not land on this
				 // screen as it was built, with a row whose index key is gone.
				 RefActivity.this.finish();
		
	}
	
    /**
     * Asks for confirmation before deleting one reference; message is the text shown, WhatVal is
     * the entry's preferences file name and WhatID is its index key.
     */
    public void delbox(String message, final String WhatVal, final String WhatID) {

    	
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RefActivity.this);
        
        // set title
        alertDialogBuilder.setTitle("Delete Reference Info");
        
        // set dialog message
        alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton("Delete",new DialogInterface.OnClickListener() {
          // Deletes the entry file under the app's data directory, drops its index key and closes
          // the list; the index is updated even if the file delete returns false.
          public void onClick(DialogInterface dialog,int id) {
            
        	  //DELETE XML FILE, THEN DELETE SP					
						
        	File file = new File(getApplicationInfo().dataDir + "/shared_prefs/"+WhatVal+".xml");
    		  boolean deleted = file.delete();
    		  if(deleted){Log.e("Shared", "File Deleted");}

    		   	    SharedPreferences.Editor editor = sharedpreferences.edit();
    		        editor.remove(WhatID);
    		        editor.commit();	 
            finish();
          }
        }).setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
          // Cancel leaves both the entry file and the index untouched; the dialog is not
          // cancelable, so these two buttons are the only way to close it.
          public void onClick(DialogInterface dialog,int id) {
            // if this button is clicked, just close
            // the dialog box and do nothing
            dialog.cancel();
          }
        });
        
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        
        // show it
        alertDialog.show();
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ref, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		switch (id) {    
    	// Starts the editor in ADD mode with no entry data; unlike the edit and delete paths, this
    	// list stays open beneath it.
    	case R.id.ref_add:
    		//SETTING INTENT VALUE FOR SUBACTIVITY
			Intent mainIntent = new Intent(RefActivity.this ,SubrefActivity.class);
			mainIntent.putExtra("OPERATION", "ADD");
			
			RefActivity.this.startActivity(mainIntent);
    		break;
    	default:
    		break;
		}
	    // Every selection, including ref_add, still reaches the superclass, whose result is
	    // returned.
	    return super.onOptionsItemSelected(item);
	}
}
