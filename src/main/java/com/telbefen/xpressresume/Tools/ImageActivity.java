/*
 * Asks the system for an image and hands it back to the form that started it: extra FORM is
 * "PINFO" (PersonalinfoActivity, the photo) or "COVER" (CoverActivity, the signature). A picked
 * image is decoded, scaled down so that its longer side is at most MAX_SIDE pixels, since a
 * Bitmap extra must stay well under Binder's 1 MB, and sent as "Bitmap" with OPERATION
 * "PUTIMAGE". On cancel the form is started with no OPERATION, so it reloads its saved data.
 */
package com.telbefen.xpressresume.Tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.telbefen.xpressresume.Menu_pkg.CoverActivity;
import com.telbefen.xpressresume.Menu_pkg.PersonalinfoActivity;
import com.telbefen.xpressresume.utils.ImageOrientation;

import java.io.InputStream;

public class ImageActivity extends Activity {
    private static final int PICK_IMAGE = 1;
    private static final int MAX_SIDE = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Class<?> form = "COVER".equals(getIntent().getStringExtra("FORM")) ? CoverActivity.class : PersonalinfoActivity.class;
        Intent intent = new Intent(this, form);
        if (resultCode == RESULT_OK && data != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                Bitmap bmp = BitmapFactory.decodeStream(in);
                in.close();
                intent.putExtra("Bitmap", scaleDown(bmp));
                intent.putExtra("OPERATION", "PUTIMAGE");
            } catch (Exception e) {
                Toast.makeText(this, "Cannot Get Bitmap: " + e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
        startActivity(intent);
        finish();
    }

    private Bitmap scaleDown(Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int longer = ImageOrientation.getOrientation(width, height) == ImageOrientation.LANDSCAPE ? width : height;
        if (longer <= MAX_SIDE) {
            return bmp;
        }
        return Bitmap.createScaledBitmap(bmp, width * MAX_SIDE / longer, height * MAX_SIDE / longer, true);
    }
}
