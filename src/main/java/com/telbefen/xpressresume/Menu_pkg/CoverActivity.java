/*
 * Edits a cover letter's three text fields and a signature image, all stored in the "TDXCover"
 * preferences file. The signature is saved as a Base64-encoded PNG string under "SignImage". When
 * started with OPERATION "PUTIMAGE" and a "Bitmap" extra, that bitmap is shown instead of the
 * saved one. imageShown is 1 while a real signature is displayed and 0 after close restores the
 * placeholder, and save stores the image only when it is nonzero. sign_here saves, opens
 * ImageActivity tagged "COVER", and finishes.
 */
package com.telbefen.xpressresume.Menu_pkg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.telbefen.xpressresume.R;
import com.telbefen.xpressresume.Tools.ImageActivity;

import java.io.ByteArrayOutputStream;

public class CoverActivity extends ActionBarActivity {
    public static String MyPREFERENCES = "TDXCover";
    SharedPreferences sharedpreferences;
    private EditText coverEditText, createEditText, signEditText;
    private ImageView sign_imgImageView;
    private Bitmap signBitmap;
    private Drawable signDrawable;
    private int rot;
    public static final String TAG = "RotateBitmap";
    private Bitmap mBitmap;
    private Paint mPaint = new Paint();
    private Path mPath = new Path();
    public String operation = "";
    int defaultbmp = 0;
    private int mRotation;
    /**
     * Signature flag read by save: nonzero means the ImageView holds a real signature worth
     * storing.
     */
    private int imageShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover);
        coverEditText = (EditText) findViewById(R.id.cover_txt);
        createEditText = (EditText) findViewById(R.id.create_txt);
        signEditText = (EditText) findViewById(R.id.sign_txt);
        sign_imgImageView = (ImageView) findViewById(R.id.sign_img);

        try {
            sharedpreferences = getSharedPreferences(MyPREFERENCES,
                    Context.MODE_APPEND);

            // "Rotation" holds the imageShown flag written by save, not an angle.
            rot = sharedpreferences.getInt("Rotation", 0);
            coverEditText.setText(sharedpreferences.getString("Content", ""));
            createEditText.setText(sharedpreferences.getString("Create", ""));
            signEditText.setText(sharedpreferences.getString("Sign", ""));
            // getStringExtra yields null when no OPERATION was sent; calling equals on the
            // constant keeps that case on the else branch.
            operation = getIntent().getStringExtra("OPERATION");
            if ("PUTIMAGE".equals(operation)) {

                // Reached only when OPERATION was present, so getExtras() is non-null here.
                Bitmap bmp = getIntent().getExtras().getParcelable("Bitmap");
                sign_imgImageView.setImageBitmap(bmp);
                imageShown = 1;



            } else {
                try {
                    String getphoto = sharedpreferences.getString("SignImage", "");
                    // An empty string means no signature was stored, since save writes "" while
                    // the placeholder is shown.
                    if (!getphoto.equals("")) {
                        signBitmap = StringToBitMap(getphoto);
                        sign_imgImageView.setImageBitmap(signBitmap);
                        imageShown = 1;

                    }
                } catch (Exception e) {
                    Toast.makeText(CoverActivity.this,"Cannot Get Bitmap: "+e.toString(), Toast.LENGTH_SHORT).show();
                }

            }

            } catch (Exception e) {
            Toast.makeText(CoverActivity.this, e.toString(),
                    Toast.LENGTH_SHORT).show();
        }


    }
    public String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect and reloads keep the exact
        // pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Base64.DEFAULT may insert line breaks; StringToBitMap decodes with the same flag.
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    public Bitmap StringToBitMap(String encodedString) {
        Bitmap bitmap = null;
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            // decodeByteArray returns null for bytes it cannot decode, which leaves the ImageView
            // empty.
            bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        } catch (Exception e) {
            e.getMessage();
            bitmap = null;
        }
        return bitmap;
    }

    public void Rrotate(View v){
        this.rotation(90.0F);

    }
    public void close(View v) {
        // Puts back the placeholder drawable and clears imageShown so save stores "" instead of
        // encoding the placeholder.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.sign);
        sign_imgImageView.setImageBitmap(bm);
        imageShown=0;

    }


    public void Lrotate(View v){
        this.rotation(-90.0F);
    }

    private void rotation(float degree) {
        // The cast needs the ImageView to hold a BitmapDrawable, which setImageBitmap always
        // provides.
        Bitmap bitmapOrg = ((BitmapDrawable)sign_imgImageView.getDrawable()).getBitmap();
        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();

        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        matrix.postTranslate(width / 2, height / 2);
        // Each call rotates the bitmap currently shown, so turns add up; a 200x100 image becomes
        // 100x200 after one 90-degree turn.
        Bitmap rotatedBitmap = Bitmap.createBitmap(
                bitmapOrg, 0, 0, width, height, matrix, true);


        sign_imgImageView.setImageBitmap(rotatedBitmap);

    }

    public void sign_here(View v) {
        // Saving first keeps the typed text, since this instance finishes right after starting
        // ImageActivity.
        save();
        Intent i;
        i = new Intent(this, ImageActivity.class);
        i.putExtra("FORM","COVER");
        startActivity(i);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.cover, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        if(item.getItemId() == R.id.cover_save){
            save();
            finish();

        }

        return super.onOptionsItemSelected(item);
    }



    public void save(){

        // The toast is shown before the values are written.
        Toast.makeText(CoverActivity.this, "Cover Saved", Toast.LENGTH_SHORT).show();
        sharedpreferences = getSharedPreferences(MyPREFERENCES,
                Context.MODE_APPEND);
           SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("Content", coverEditText.getText().toString());
            editor.putString("Create", createEditText.getText().toString());
            editor.putString("Sign", signEditText.getText().toString());
        if(imageShown!=0){
            // Stores the displayed bitmap, including any rotation applied, rather than the
            // originally loaded image.
            Bitmap bitmap = ((BitmapDrawable)sign_imgImageView.getDrawable()).getBitmap();
            String bmptostr = BitMapToString(bitmap);
            editor.putString("SignImage", bmptostr);}
            else{
            editor.putString("SignImage", "");}
             // imageShown goes into "Rotation"; the key that onCreate reads back into rot.
             editor.putInt("Rotation", imageShown);
            // commit writes synchronously, so the data is stored before finish or the
            // ImageActivity launch that follows.
            editor.commit();
    }
}
