/*
 * Lets the user add or edit one skill and its level, and stores it in SharedPreferences. Each save
 * writes the skill to its own preferences file, named from the skill and the level. It then
 * records that file name in the shared TDXSkills index under a timestamp key. In EDIT mode the
 * form is filled in from intent extras. Leaving by back, by the cancel dialog or by save-and-exit
 * returns to SkillsActivity.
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.telbefen.xpressresume.Menu_pkg.SkillsActivity;
import com.telbefen.xpressresume.R;

import java.util.Calendar;

public class SubskillActivity extends Activity {
    public String extras;

    /**
     * Stays null until save() runs in this instance; notall relies on that to tell whether an
     * edited entry was saved.
     */
    public String prefname;
    public String skillnameString;
    public String levelString;
    /**
     * Holds the XID extra in EDIT mode; it is static, so every instance of this activity shares
     * it.
     */
    public static String DetailPREFERENCES = "";
    public static String MyPREFERENCES = "TDXSkills";
    SharedPreferences sharedpreferences;
    SharedPreferences sharedpreferences2;

    private EditText skillnameEditText;
    private Spinner levelSpinner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_subskill);

        ActionBar actionBar = getActionBar();
        actionBar.hide();
        try {
            skillnameEditText = (EditText) findViewById(R.id.skillname_txt);
            levelSpinner = (Spinner) findViewById(R.id.level_spn);



            // Only "EDIT" fills in the form; any other value, or no extra at all, leaves the form
            // blank.
            extras = getIntent().getStringExtra("OPERATION");

            if ("EDIT".equals(extras)) {

                DetailPREFERENCES = getIntent().getStringExtra("XID");
                sharedpreferences = getSharedPreferences(DetailPREFERENCES, Context.MODE_APPEND);
                skillnameEditText.setText(getIntent().getStringExtra("XSkillName"));

                // Selects the spinner entry equal to XLevel; getPosition returns -1 when the
                // adapter has no such level.
                ArrayAdapter myAdap = (ArrayAdapter) levelSpinner.getAdapter(); //cast to an ArrayAdapter

                String myString = getIntent().getStringExtra("XLevel");
                int spinnerPosition = myAdap.getPosition(myString); //set the default according to value
                levelSpinner.setSelection(spinnerPosition);



            }

        } catch (Exception e) {
            // Any failure while binding views or reading extras is only shown as a toast, and the
            // activity stays open.
            Toast.makeText(this, "Exception " + e.toString(), Toast.LENGTH_SHORT).show();

        }

    }


    @Override
    public void onBackPressed() {

        // An empty name blocks saving and asks instead whether to abandon the edit.
        if (skillnameEditText.getText().toString().equals("")) {
            notall("Your Skill Name is unknown" );
        } else   {
            save();
            back();
            super.onBackPressed();

        }
    }


    public void notall(String message) {



        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set dialog message
        alertDialogBuilder.setTitle("Do You Want to Cancel Editing Info?");
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    // If the user abandons an EDIT before any save, the XKEY index entry is
                    // written again to point at the XID file.
                    public void onClick(DialogInterface dialog, int id) {
                        // An entry opened for editing and not saved goes back into the index.
                        if ("EDIT".equals(extras) && prefname == null) {
                            getSharedPreferences(MyPREFERENCES, Context.MODE_APPEND).edit()
                                    .putString(getIntent().getStringExtra("XKEY"), DetailPREFERENCES).commit();
                        }
                        back();
                    }
                }).setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }


    public void back() {




        Intent intent = new Intent(this, SkillsActivity.class);
        startActivity(intent);



        finish();
    }


    public void save(View v) {

        save();

        // Clears the form so another skill can be entered without leaving the screen.
        skillnameEditText.setText("");

        levelSpinner.setSelection(0);



    }

    public void saveexit(View v) {


        save();


        Intent intent = new Intent(this, SkillsActivity.class);
        startActivity(intent);



        finish();
    }


    public void save() {

        Calendar c = Calendar.getInstance();
        int seconds = c.get(Calendar.SECOND);
        int minute = c.get(Calendar.MINUTE);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int day = c.get(Calendar.DATE);
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);

        // The month is zero-based and no field is padded, so two saves in the same second share
        // one index key, and the later one overwrites the earlier.
        String datecreate = year + "_" +month+"_"+day+"_"+hour+"_"+minute+"_"+seconds;

        skillnameString = skillnameEditText.getText().toString();

        levelString = String.valueOf(levelSpinner.getSelectedItem());


        // Slashes become tildes because this string is used as a preferences file name; for
        // example "C/C++" at "Expert" gives "Skill_C~C++_Expert". The same name and level always
        // map to the same file, so saving them again overwrites it.
        prefname = "Skill_" + skillnameString.replace("/","~")+"_"+ levelString.replace("/","~");





        sharedpreferences = getSharedPreferences(prefname, Context.MODE_APPEND);

        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("SkillName", skillnameString);
        editor.putString("Level", levelString);

        // The skill file is committed before the index points at it.
        editor.commit();

        sharedpreferences2 = getSharedPreferences(MyPREFERENCES, Context.MODE_APPEND);
        SharedPreferences.Editor editor2 = sharedpreferences2.edit();
        // Maps the timestamp key to the skill's file name in the index.
        editor2.putString(datecreate, prefname);
        editor2.commit();



        Toast.makeText(this, "Skills Saved", Toast.LENGTH_SHORT).show();

    }








}
