/*
 * Edits the professional summary, one text kept under "Summary" in the "TDXProfSum" preferences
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

public class ProfsumActivity extends ActionBarActivity {
    public static String MyPREFERENCES = "TDXProfSum";
    SharedPreferences sharedpreferences;
    private EditText profsumEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profsum);
        profsumEditText = (EditText) findViewById(R.id.profsum_txt);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_APPEND);
        profsumEditText.setText(sharedpreferences.getString("Summary", ""));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.profsum, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.profsum_save) {
            Toast.makeText(ProfsumActivity.this, "Summary Saved", Toast.LENGTH_SHORT).show();
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("Summary", profsumEditText.getText().toString());
            editor.commit();
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
