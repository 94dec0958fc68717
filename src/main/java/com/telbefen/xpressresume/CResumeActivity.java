/*
 * A hub screen with nine image buttons, each opening one resume-section screen through the public
 * goto_* handlers; their single View parameter is the signature an XML onClick binding needs. A
 * handler tints its button orange before starting the section, and onResume clears every tint, so
 * a tint shows only while the hub is covered. The action bar menu adds a route to PdfActivity. All
 * button fields are looked up once in onCreate, which the lifecycle always runs before onResume
 * uses them.
 */
package com.telbefen.xpressresume;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import com.telbefen.xpressresume.Menu_pkg.CertActivity;
import com.telbefen.xpressresume.Menu_pkg.CoverActivity;
import com.telbefen.xpressresume.Menu_pkg.EduActivity;
import com.telbefen.xpressresume.Menu_pkg.ExprActivity;
import com.telbefen.xpressresume.Menu_pkg.ObjectiveActivity;
import com.telbefen.xpressresume.Menu_pkg.PersonalinfoActivity;
import com.telbefen.xpressresume.Menu_pkg.ProfsumActivity;
import com.telbefen.xpressresume.Menu_pkg.RefActivity;
import com.telbefen.xpressresume.Menu_pkg.SkillsActivity;

public class CResumeActivity extends ActionBarActivity {

    /**
     * Filled in onCreate and read by onResume and the goto_* handlers; a layout without one of
     * these ids would leave the field null and crash onResume.
     */
    ImageButton gotocoverButton, gotopinfoButton, gotoobjButton, gotocertButton, gotorefButton, gotoskillButton, gotoeduButton, gotoexprButton, gotoprofButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cresume);

        gotocoverButton = (ImageButton) findViewById(R.id.cover_btn);
        gotopinfoButton = (ImageButton) findViewById(R.id.person_btn);
        gotoobjButton = (ImageButton) findViewById(R.id.obj_btn);
        gotocertButton = (ImageButton) findViewById(R.id.cert_btn);
        gotorefButton = (ImageButton) findViewById(R.id.ref_btn);
        gotoskillButton = (ImageButton) findViewById(R.id.skill_btn);
        gotoeduButton = (ImageButton) findViewById(R.id.edu_btn);
        gotoexprButton = (ImageButton) findViewById(R.id.exper_btn);
        gotoprofButton = (ImageButton) findViewById(R.id.sum_btn);
        gotorefButton = (ImageButton) findViewById(R.id.ref_btn);
        gotocertButton = (ImageButton) findViewById(R.id.cert_btn);

    }

    @Override
    protected void onResume() {
        // A fully transparent filter (alpha 0) removes the orange highlight left by whichever
        // goto_* handler opened the section the user is returning from.
        gotocoverButton.setColorFilter(Color.TRANSPARENT);
        gotopinfoButton.setColorFilter(Color.TRANSPARENT);
        gotoobjButton.setColorFilter(Color.TRANSPARENT);
        gotocertButton.setColorFilter(Color.TRANSPARENT);
        gotorefButton.setColorFilter(Color.TRANSPARENT);
        gotoskillButton.setColorFilter(Color.TRANSPARENT);
        gotoeduButton.setColorFilter(Color.TRANSPARENT);
        gotoexprButton.setColorFilter(Color.TRANSPARENT);
        gotoprofButton.setColorFilter(Color.TRANSPARENT);

        // The base onResume runs after the tints are cleared; the order has no effect on the tint
        // reset.
        super.onResume();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.cresume, menu);
        return true;
    }

    public void goto_cover(View v) {
        // Opaque orange tint (alpha 255, RGB 255/102/51) marks the tapped section; it stays until
        // onResume clears it.
        gotocoverButton.setColorFilter(Color.argb(255, 255, 102, 51));
        Intent i;
        // An explicit Intent naming the target class, so no intent filter is involved.
        i = new Intent(this, CoverActivity.class);
        startActivity(i);
    }

    public void goto_pinfo(View v) {
        gotopinfoButton.setColorFilter(Color.argb(255, 255, 102, 51));
        Intent i;
        i = new Intent(this, PersonalinfoActivity.class);
        startActivity(i);
    }

    public void goto_obj(View v) {
        gotoobjButton.setColorFilter(Color.argb(255, 255, 102, 51));
        Intent i;
        i = new Intent(this, ObjectiveActivity.class);
        startActivity(i);
    }

    public void goto_prof(View v) {
        gotoprofButton.setColorFilter(Color.argb(255, 255, 102, 51));
        Intent i;
        i = new Intent(this, ProfsumActivity.class);
        startActivity(i);
    }

    public void goto_expr(View v) {
        gotoexprButton.setColorFilter(Color.argb(255,255,102,51));
        Intent i;
        i = new Intent(this, ExprActivity.class);
        startActivity(i);
    }

    public void goto_edu(View v) {
        gotoeduButton.setColorFilter(Color.argb(255, 255, 102, 51));
        Intent i;
        i = new Intent(this, EduActivity.class);
        startActivity(i);
    }

    public void goto_skill(View v) {
        gotoskillButton.setColorFilter(Color.argb(255, 255, 102, 51));
        Intent i;
        i = new Intent(this, SkillsActivity.class);
        startActivity(i);
    }

    public void goto_ref(View v) {
        gotorefButton.setColorFilter(Color.argb(255, 255, 102, 51));
        Intent i;
        i = new Intent(this, RefActivity.class);
        startActivity(i);
    }

    public void goto_cert(View v) {
        gotocertButton.setColorFilter(Color.argb(255, 255, 102, 51));
        Intent i;
        i = new Intent(this, CertActivity.class);
        startActivity(i);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        if ( item.getItemId() == R.id.pdfaction) {
            Intent i;
            // PdfActivity is started with no extras, so it must find the resume data on its own.
            i = new Intent(this, PdfActivity.class);
            startActivity(i);

        }

        // The base class is still called after the pdf item is handled, so this method returns its
        // result rather than true.
        return super.onOptionsItemSelected(item);
    }
}
