/*
 * Lists saved certificates and routes taps to an edit screen and long presses to a delete dialog.
 * An index preferences file maps each key to the name of a per-certificate preferences file
 * holding certname, certcomp and certyear. onCreate reads every index key, sorts them, and fills
 * parallel arrays for the CustomList adapter. The listeners then map a list position back to the
 * same index in those arrays. Editing and deleting both remove the index entry and finish, so the
 * list is rebuilt from scratch on the next launch.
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
import com.telbefen.xpressresume.SubMenu_pkg.SubcertActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class CertActivity extends ActionBarActivity {

    /**
     * Name of the index preferences file whose values name the per-certificate files.
     */
    public static String MyPREFERENCES = "TDXCertificate";
    SharedPreferences sharedpreferences;
    SharedPreferences sharedpreferences2;
    ListView list;
    public String myString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cert);


        try {
            sharedpreferences = getSharedPreferences(MyPREFERENCES,
                    Context.MODE_APPEND);

            // Holds the index keys; the next two lists get the matching file names and keys in the
            // sorted order.
            ArrayList<String> myStringArray = new ArrayList<String>();
            ArrayList<String> myStringArray2 = new ArrayList<String>();
            ArrayList<String> myStringArray3 = new ArrayList<String>();

            ArrayList<String> Acname = new ArrayList<String>();
            ArrayList<String> Aicomp = new ArrayList<String>();
            ArrayList<String> Aissdate = new ArrayList<String>();


            Map<String, ?> keys = sharedpreferences.getAll();
            for (Map.Entry<String, ?> entry : keys.entrySet()) {
                myStringArray.add(entry.getKey());
            }

            // Keys are Strings, so the descending sort is lexicographic: "1", "2", "10" come out
            // as "2", "10", "1".
            Collections.sort(myStringArray, Collections.reverseOrder());

            String[] defaultKMStringArray = myStringArray.toArray(new String[myStringArray.size()]);

            // Every list is appended once per key in the same pass, so index i in each array
            // refers to the same certificate; the click listeners depend on that alignment.
            for (int i = 0; i < defaultKMStringArray.length; i++) {
                sharedpreferences2 = getSharedPreferences(sharedpreferences.getString(defaultKMStringArray[i], ""),
                        Context.MODE_APPEND);

                myStringArray2.add(sharedpreferences.getString(defaultKMStringArray[i], ""));
                myStringArray3.add(defaultKMStringArray[i]);
                Acname.add(sharedpreferences2.getString("certname", ""));
                Aicomp.add(sharedpreferences2.getString("certcomp", ""));
                Aissdate.add(sharedpreferences2.getString("certyear", ""));

            }

            final String[] fileNames = myStringArray2.toArray(new String[myStringArray2.size()]);

            final String[] indexKeys = myStringArray3.toArray(new String[myStringArray3.size()]);

            String[] AcnameArray = Acname.toArray(new String[Acname.size()]);

            String[] AicompArray = Aicomp.toArray(new String[Aicomp.size()]);

            String[] AissdateArray = Aissdate.toArray(new String[Aissdate.size()]);


            // The adapter gets names, issuers and years in the same sorted order as the key and
            // file-name arrays.
            CustomList adapter = new CustomList(CertActivity.this, AcnameArray, AicompArray, AissdateArray);
            list=(ListView)findViewById(R.id.cert_list);
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // The certificate file is read again at tap time, so the values passed on are
                    // whatever is stored now, not the adapter's copy.
                    sharedpreferences2 = getSharedPreferences(fileNames[position],
                            Context.MODE_APPEND);
                    viewdetail(sharedpreferences2.getString("certname", ""),
                            sharedpreferences2.getString("certcomp", ""),
                            sharedpreferences2.getString("certyear", ""), fileNames[position], indexKeys[position]);

                }
            });

            list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view,
                                               int position, long id) {
                    sharedpreferences2 = getSharedPreferences(fileNames[position],
                            Context.MODE_APPEND);
                    // The dialog message joins the three fields with commas, e.g.
                    // "Name,Issuer,Year".
                    delbox(sharedpreferences2.getString("certname", "")+","+
                                     sharedpreferences2.getString("certcomp", "")+","+
                                    sharedpreferences2.getString("certyear", ""),
                                    fileNames[position],
                                    indexKeys[position]);
                    // Returning true consumes the long press, so a normal item click does not also
                    // fire.
                    return true;
                }
            });

        } catch (Exception e) {
            // Any failure while building the list only shows the exception text; the list may be
            // left without an adapter.
            Toast.makeText(CertActivity.this, e.toString(),
                    Toast.LENGTH_SHORT).show();
        }



    }
    /**
     * WhatVal is the per-certificate file name and WhatID its index key. The index entry is
     * removed before the edit screen opens, so the certificate drops out of this list.
     */
    public void viewdetail(String cname,String ccomp,String cyear,String WhatVal,String WhatID) {

        // Builds the path to the app's shared_prefs directory from WhatID; if the delete fails,
        // only a log line follows.
        File file = new File("/data/data/com.telbefen.xpressresume/shared_prefs/"+WhatID+".xml");
        if (file.delete())
        {
            Log.e("Shared", "File Deleted");
        }

        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.remove(WhatID);
        // commit writes synchronously, so the index is updated before the next screen starts.
        editor.commit();


            Intent i;
            i = new Intent(CertActivity.this, SubcertActivity.class);
            // EDIT mode passes the file name as XID, the index key as XKEY and the current field
            // values as extras.
            i.putExtra("OPERATION", "EDIT");
            i.putExtra("XID",WhatVal);
            i.putExtra("XKEY",WhatID);


            i.putExtra("Xcertname", cname);
            i.putExtra("Xcertcomp", ccomp);
            i.putExtra("Xcertyear", cyear);
            startActivity(i);


        // The list is built only in onCreate, so this instance is finished rather than left
        // showing a stale list.
        finish();
    }

    public void delbox(String message,final String WhatVal,final String WhatID) {

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Delete Certificate Info");

        alertDialogBuilder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Delete",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {

                        // Here the per-certificate file named by WhatVal is deleted, then its
                        // index entry WhatID is removed.
                        File file = new File(getApplicationInfo().dataDir + "/shared_prefs/"+WhatVal+".xml");
                        if (file.delete())
                        {
                            Log.e("Shared", "File Deleted");
                        }

                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.remove(WhatID);
                        editor.commit();
                       // Finishing drops the list that still shows the deleted row.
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
        getMenuInflater().inflate(R.menu.cert, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        Intent i;
        // ADD mode sends no XID or field extras. This activity stays open, and its list, built
        // only in onCreate, does not show the new entry until recreated.
        if (item.getItemId() == R.id.cert_add) {
            i = new Intent(this,SubcertActivity.class);
            i.putExtra("OPERATION","ADD");
            startActivity(i);


        }

        return super.onOptionsItemSelected(item);
    }
}
