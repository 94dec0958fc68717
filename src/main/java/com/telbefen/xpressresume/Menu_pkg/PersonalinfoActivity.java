/*
 * Edits the single personal-info record kept in one SharedPreferences file, including an optional
 * photo. onCreate fills the text fields from stored strings, then shows either a Bitmap passed in
 * the launching Intent (OPERATION set to PUTIMAGE) or the photo stored as a Base64 PNG string. The
 * rotate and close handlers change only the displayed image; nothing is stored until save, which
 * encodes whatever the ImageView holds at that moment. imageShown tracks whether that image is a
 * user photo, and save writes an empty photo string when it is 0.
 */
package com.telbefen.xpressresume.Menu_pkg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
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

public class PersonalinfoActivity extends ActionBarActivity {

	/**
	 * Read from the Rotation key in onCreate; save writes imageShown under that key.
	 */
	private int rot;
	private EditText fnameEditText;
    private EditText lnameEditText;
    private EditText emailEditText;
    private EditText phnumEditText;
    private EditText addrEditText;
    private EditText cityEditText;
    private EditText stateEditText;
    private EditText zipEditText;

	private ImageView photoImageView;

	//SharedPreferences
	public static String MyPREFERENCES = "TDXPInfo";
	SharedPreferences sharedpreferences;

	public String operation ="";
	private Drawable photoDrawable;
	private Bitmap photoBitmap;
	/**
	 * Set to 1 once a photo is displayed and to 0 by close; save uses it to decide whether to
	 * encode the displayed bitmap.
	 */
	private int imageShown;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personalinfo);
		
		//declare edittext id
		fnameEditText = (EditText) findViewById(R.id.fname_txt);
		lnameEditText = (EditText) findViewById(R.id.lname_txt);
		emailEditText = (EditText) findViewById(R.id.email_txt);
		phnumEditText = (EditText) findViewById(R.id.phnum_txt);
		addrEditText = (EditText) findViewById(R.id.addr_txt);
		cityEditText = (EditText) findViewById(R.id.city_txt);
		stateEditText = (EditText) findViewById(R.id.state_txt);
		zipEditText = (EditText) findViewById(R.id.zip_txt);
		photoImageView = (ImageView) findViewById(R.id.photo_img);
		
		try{
			sharedpreferences =getSharedPreferences(MyPREFERENCES, Context.MODE_APPEND);

			rot = sharedpreferences.getInt("Rotation", 0);
			
			fnameEditText.setText(sharedpreferences.getString("FName", ""));
			lnameEditText.setText(sharedpreferences.getString("LName", ""));
			emailEditText.setText(sharedpreferences.getString("Email", ""));
			phnumEditText.setText(sharedpreferences.getString("PHNum", ""));
			addrEditText.setText(sharedpreferences.getString("Addr", ""));
			cityEditText.setText(sharedpreferences.getString("City", ""));
			stateEditText.setText(sharedpreferences.getString("State", ""));
			zipEditText.setText(sharedpreferences.getString("Zip", ""));

			operation = getIntent().getStringExtra("OPERATION");
			// Calling equals on the constant avoids a NullPointerException when the Intent has no
			// OPERATION extra.
			if ("PUTIMAGE".equals(operation)){

				//get intent to bitmap form other activity
				Bitmap bmp = getIntent().getExtras().getParcelable("Bitmap");
				photoImageView.setImageBitmap(bmp);
				imageShown=1;

			}
			else {

				try{
					String getphoto = sharedpreferences.getString("PhotoImage","");
					// An empty string means no saved photo, so the layout's default image stays
					// and imageShown remains 0.
					if(getphoto.equals("")){
						
					}

					else{
						photoBitmap = StringToBitMap(getphoto);
						photoImageView.setImageBitmap(photoBitmap);
						imageShown=1;
					}

				}

				catch(Exception e){
					Toast.makeText(this,"Cannot Get Bitmap: "+e.toString(),Toast.LENGTH_SHORT).show();
				}
			}
		}
		catch(Exception e){Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();}
	}


	//ToSTring bitmap for store in prefs
	public String BitMapToString(Bitmap bitmap){
		ByteArrayOutputStream baos = new  ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 is ignored; Base64.DEFAULT output contains
		// line breaks, which decoding with DEFAULT accepts.
		bitmap.compress(Bitmap.CompressFormat.PNG,100, baos);
		return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	}
	//Convert to bitmap
	public Bitmap StringToBitMap(String encodedString){

		Bitmap bitmap;

		try{
			// Malformed Base64 throws IllegalArgumentException and is caught below, and
			// decodeByteArray returns null for bytes that are not an image, so either failure
			// yields null.
			byte [] encodeByte=Base64.decode(encodedString, Base64.DEFAULT);
			bitmap=BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
		}catch(Exception e){
			e.getMessage();
			bitmap=null;
		}


		return bitmap;
	}


	public void close(View v){

		// Shows the placeholder resource and clears imageShown, so save stores an empty photo
		// string rather than encoding the placeholder.
		Bitmap bm= BitmapFactory.decodeResource(getResources(), R.drawable.galery);
		photoImageView.setImageBitmap(bm);
		imageShown=0;
	}

	public void Rrotate(View v){
		rotation(90);
	}


	public void Lrotate(View v){
		rotation(-90);
	}


	/**
	 * Rotates the bitmap currently displayed, so presses add up: two Rrotate calls turn the image
	 * 180 degrees. The view must hold a BitmapDrawable or the cast throws.
	 */
	private void rotation(float degree) {
		
	
		Bitmap bitmapOrg = ((BitmapDrawable)photoImageView.getDrawable()).getBitmap();

		int width = bitmapOrg.getWidth();
		int height = bitmapOrg.getHeight();

		// createBitmap sizes the result to the rotated bounds, so a 200 by 100 image becomes 100
		// by 200 after a 90 degree turn.
		Matrix matrix = new Matrix();

		//rotate the Bitmap
		matrix.postRotate(degree);
		matrix.postTranslate(width / 2, height / 2);

		//recreate the new Bitmap and set it back
		Bitmap rotatedBitmap = Bitmap.createBitmap(bitmapOrg,0,0,width,height, matrix, true); 
		photoImageView.setImageBitmap(rotatedBitmap);
		
	}
	public void browse_img(View v){
	
		// Saves first because this screen finishes as ImageActivity opens, and the typed fields
		// would otherwise be lost; FORM is set to PINFO for ImageActivity.
		save();
		Intent intent = new Intent(PersonalinfoActivity.this,ImageActivity.class);
		intent.putExtra("FORM","PINFO");
		startActivity(intent);
		finish();
		
	}
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.personalinfo, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			
			// action_settings acts as save-and-close; other items go only to the default handling.
			save();
			finish();
			
		}

		return super.onOptionsItemSelected(item);
	}

	public void save(){
		
		Toast.makeText(this, "Personal Info Saved", Toast.LENGTH_SHORT).show();
		sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_APPEND);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		
		editor.putString("FName", fnameEditText.getText().toString());
		editor.putString("LName", lnameEditText.getText().toString());
		editor.putString("Email", emailEditText.getText().toString());
		editor.putString("PHNum", phnumEditText.getText().toString());
		editor.putString("Addr", addrEditText.getText().toString());
		editor.putString("City", cityEditText.getText().toString());
		editor.putString("State", stateEditText.getText().toString());
		editor.putString("Zip", zipEditText.getText().toString());
		
		// Encodes the displayed drawable, so any rotation done on screen is what gets stored.
		if(imageShown !=0){
			Bitmap bitmap = ((BitmapDrawable)photoImageView.getDrawable()).getBitmap();
			String bmptostr = BitMapToString(bitmap);
			editor.putString("PhotoImage", bmptostr);
			
		}
		else{
			editor.putString("PhotoImage", "");
		}
		// The Rotation key receives imageShown, 0 or 1, which onCreate later reads into rot.
		editor.putInt("Rotation",imageShown);
		// commit writes synchronously, so the data is on disk before browse_img or the menu
		// handler finishes the activity.
		editor.commit();
		
		
		
	}
	
}
