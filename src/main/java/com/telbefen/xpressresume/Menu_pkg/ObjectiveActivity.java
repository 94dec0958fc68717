/*
 * Edits the career objective, one text kept under "Objective" in the "TDXObjective" preferences
 * file; the menu's save item stores it and closes the screen.
 */
package com.telbefen.xpressresume.Menu_pkg;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.telbefen.xpressresume.R;

public class ObjectiveActivity extends ActionBarActivity {
    public static String MyPREFERENCES = "TDXObjective";
    SharedPreferences sharedpreferences;
    private EditText objEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_objective);
        objEditText = (EditText) findViewById(R.id.obj_txt);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_APPEND);
        objEditText.setText(sharedpreferences.getString("Objective", ""));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.objective, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.obj_save) {
            Toast.makeText(ObjectiveActivity.this, "Objective Saved", Toast.LENGTH_SHORT).show();
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("Objective", objEditText.getText().toString());
            editor.commit();
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
