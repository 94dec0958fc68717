/*
 * Lists saved skills and routes taps to an editor or a delete dialog. The TDXSkills index
 * preferences file maps each index key to the name of a per-skill preferences file holding
 * SkillName and Level. onCreate reads the index in descending key order and gives CustomList a
 * skill column, a level column and a column of empty strings. A tap passes the skill's values,
 * file name and index key to SubskillActivity in EDIT mode, a long press asks to confirm deletion,
 * and the add menu item opens SubskillActivity in ADD mode.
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
import com.telbefen.xpressresume.SubMenu_pkg.SubskillActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class SkillsActivity extends ActionBarActivity {
	/**
	 * Name of the index file; its values are the names of the per-skill preferences files.
	 */
	public static String MyPREFERENCES = "TDXSkills" ;
	public String myString = "";
	ListView list;
	SharedPreferences sharedpreferences;
	/**
	 * Holds the entry file opened most recently; every reader reassigns it before use.
	 */
	SharedPreferences sharedpreferences2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skills);
		
		//READ FROM SHARED PREFERENCES

		try{

			 sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_APPEND);
			
			 ArrayList<String> myStringArray1 = new ArrayList<String>();
			 ArrayList<String> myStringArray2 = new ArrayList<String>();
			 ArrayList<String> myStringArray3 = new ArrayList<String>();
			 
			 ArrayList<String> skill = new ArrayList<String>();
			 ArrayList<String> lvl = new ArrayList<String>();
			 ArrayList<String> empty = new ArrayList<String>();

			 
			 // Only the keys are kept; each value is read again by key below as the entry file
			 // name.
			 Map<String, ? > keys = sharedpreferences.getAll();  
		     for (Map.Entry<String,?> entry : keys.entrySet()){  
		    	 myStringArray1.add(entry.getKey()); 
	         }		
		     
		     // Descending string order, not numeric: keys 2, 10 and 3 sort as 3, 2, 10, and the
		     // rows appear in that order.
		     Collections.sort(myStringArray1,Collections.reverseOrder());
		     String [] sortedArray1 = myStringArray1.toArray(new String[myStringArray1.size()]);
		     
		     // All five lists grow by one element per pass, so row i, fileNames[i] and
		     // indexKeys[i] match; an absent SkillName or Level reads as an empty string.
		     for(int i =0; i<sortedArray1.length;i++){
		    	 sharedpreferences2 = getSharedPreferences(sharedpreferences.getString(sortedArray1[i], ""), Context.MODE_APPEND);		    	 
		    	 myStringArray2.add(sharedpreferences.getString(sortedArray1[i], "")); 
		    	 myStringArray3.add(sortedArray1[i]); 	
		    	 skill.add(sharedpreferences2.getString("SkillName", ""));
		    	 lvl.add(sharedpreferences2.getString("Level", ""));
		    	 // CustomList takes three columns but a skill has only two fields, so the third
		    	 // column gets one empty string per row to keep its length equal to the others.
		    	 empty.add("");		    	 
		     }
		     
		     // Declared final so the listeners can use a clicked position as an index into these
		     // arrays.
		     final String [] fileNames = myStringArray2.toArray(new String[myStringArray2.size()]);
		     
		     final String [] indexKeys = myStringArray3.toArray(new String[myStringArray3.size()]);
			 
			 String [] skillArray = skill.toArray(new String[skill.size()]);
		     
		     String [] lvlArray = lvl.toArray(new String[lvl.size()]);
		     
		     String [] emptyArray = empty.toArray(new String[empty.size()]);
		     
		    CustomList adapter = new CustomList(SkillsActivity.this, skillArray, lvlArray,emptyArray);			
			list=(ListView)findViewById(R.id.skill_list);
			  
		    list.setAdapter(adapter);		    
		                 
		    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		      @Override
		      public void onItemClick(AdapterView<?> parent, View view,
		         int position, long id) {	    	  
		    	  
		    	  // Reads the skill's file again on click, so the editor receives the file's
		    	  // current values.
		    	  sharedpreferences2 = getSharedPreferences(fileNames[position], Context.MODE_APPEND);	
		    	   viewdetail(sharedpreferences2.getString("SkillName", ""),
		    			   		sharedpreferences2.getString("Level", ""),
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
		    		// The message is the name and level joined by a comma; a skill named Java at
		    		// level Expert shows "Java,Expert".
		    		delbox(sharedpreferences2.getString("SkillName", "")+","+sharedpreferences2.getString("Level", ""), 
		    			 fileNames[position],indexKeys[position]);								
		        	// true consumes the long press, so no click is delivered for it.
		        	return true;
		        }
		    	
		    });	  
		      
		    
		     
			}catch (Exception e) {  
				// Any exception during loading, such as getString throwing ClassCastException on a
				// non-string index value, ends setup early and is shown in a short toast.
				Toast toast = Toast.makeText(this,  
				e.toString(), Toast.LENGTH_SHORT);  
				toast.show();  
  
			}
				               		     

			
	}

	 /**
	  * Removes WhatID from the index, then opens SubskillActivity in EDIT mode with sname and lev,
	  * the file name as XID and the index key as XKEY, and finishes this list.
	  */
	 public void viewdetail(String sname, String lev, String WhatVal, String WhatID){
			
			
			File file = new File("/data/data/com.telbefen.xpressresume/shared_prefs/"+WhatID +".xml");
			  boolean deleted = file.delete();
			  if(deleted){Log.e("Shared", "File Deleted");}

			   	    SharedPreferences.Editor editor = sharedpreferences.edit();
			        editor.remove(WhatID);
			        // commit writes synchronously, so the key is already gone when the editor
			        // starts.
			        editor.commit();
			        
			        Intent mainIntent = new Intent(SkillsActivity.this ,SubskillActivity.class);
	                
				//SETTING INTENT VALUE FOR SUBACTIVITY	 
				mainIntent.putExtra("OPERATION", "EDIT");//EDIT DATA	
				mainIntent.putExtra("XID",WhatVal);	
				mainIntent.putExtra("XKEY",WhatID);
				mainIntent.putExtra("XSkillName", sname);
				mainIntent.putExtra("XLevel", lev);
				
				SkillsActivity.this.startActivity(mainIntent);
				// Because the list is closed, coming back from the editor does not show this
				// screen with the removed index key.
				SkillsActivity.this.finish();
			   	   
		}
		
	 /**
	  * Confirmation dialog for one skill; WhatVal names the skill's preferences file and WhatID is
	  * its index key.
	  */
	 public void delbox(String message, final String WhatVal, final String WhatID) {

	    	
	        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SkillsActivity.this);
	        
	        // set title
	        alertDialogBuilder.setTitle("Delete Skills Info");
	        
	        // set dialog message
	        alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton("Delete",new DialogInterface.OnClickListener() {
	          // Deletes dataDir/shared_prefs/WhatVal.xml, removes WhatID from the index and
	          // finishes; the index key is removed whether or not the file delete succeeded.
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
	          // Cancel changes nothing; with setCancelable(false), back presses and outside
	          // touches cannot dismiss the dialog, so one of the two buttons must be pressed.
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
		getMenuInflater().inflate(R.menu.skills, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		switch (id) {
		
    	// ADD mode carries no skill data, and this list stays open beneath the editor.
    	case R.id.skill_add:		
    		//SETTING INTENT VALUE FOR SUBACTIVITY
    		Intent mainIntent = new Intent(SkillsActivity.this ,SubskillActivity.class);
			mainIntent.putExtra("OPERATION", "ADD");
			
			SkillsActivity.this.startActivity(mainIntent);
    		break;
    	default:
    		break;
		}
		
		// All items, including skill_add, reach the superclass, whose result is returned.
		return super.onOptionsItemSelected(item);
	}
}
