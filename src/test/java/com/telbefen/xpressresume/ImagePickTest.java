package com.telbefen.xpressresume;

import static com.telbefen.xpressresume.Screens.click;
import static com.telbefen.xpressresume.Screens.follow;
import static com.telbefen.xpressresume.Screens.fromHub;
import static com.telbefen.xpressresume.Screens.menu;
import static com.telbefen.xpressresume.Screens.shown;
import static com.telbefen.xpressresume.Screens.text;
import static com.telbefen.xpressresume.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * The photo and the signature: picked through ImageActivity, turned, cleared, saved. Native
 * graphics, so that a turned bitmap holds real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePickTest {

    /** Taps the form's pick button and answers the system picker; returns the form it reopens. */
    private static Activity pick(Activity form, String button, int result) {
        click(form, button);
        assertTrue(form.isFinishing());
        Activity picker = follow(form);
        IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        Uri uri = Uri.parse("content://media/picked/1");
        shadowOf(picker.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(halvesPng()));
        shadowOf(picker).receiveResult(request.intent, result, new Intent().setData(uri));
        assertTrue(picker.isFinishing());
        return follow(picker);
    }

    /** An 800x400 PNG, red on its left half and blue on its right. */
    private static byte[] halvesPng() {
        int[] pixels = new int[800 * 400];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = i % 800 < 400 ? Color.RED : Color.BLUE;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(pixels, 800, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void assertSize(int width, int height, Bitmap bitmap) {
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    /**
     * Picks the halves image into a form, checks the scaled copy and the two turns, saves it from
     * the menu, reopens the form to see it, and clears it to the placeholder.
     */
    private static void pickTurnSaveClear(int hubButton, String pickButton, int image, int saveItem, int placeholder) {
        Activity form = pick(fromHub(hubButton), pickButton, Activity.RESULT_OK);
        assertSize(300, 150, shown(form, image));
        click(form, "Rotate Right");
        assertSize(150, 300, shown(form, image));
        assertEquals(Color.RED, shown(form, image).getPixel(75, 10));
        click(form, "Rotate Left");
        click(form, "Rotate Left");
        assertSize(150, 300, shown(form, image));
        assertEquals(Color.BLUE, shown(form, image).getPixel(75, 10));
        menu(form, saveItem);

        Activity again = fromHub(hubButton);
        assertSize(150, 300, shown(again, image));
        assertEquals(Color.BLUE, shown(again, image).getPixel(75, 10));
        click(again, "Clear");
        Bitmap expected = BitmapFactory.decodeResource(again.getResources(), placeholder);
        assertSize(expected.getWidth(), expected.getHeight(), shown(again, image));
    }

    @Test
    public void personalInfoPhoto() {
        pickTurnSaveClear(R.id.person_btn, "Browse", R.id.photo_img, R.id.action_settings, R.drawable.galery);
    }

    @Test
    public void coverLetterSignature() {
        pickTurnSaveClear(R.id.cover_btn, "Sign", R.id.sign_img, R.id.cover_save, R.drawable.sign);
    }

    /** A cancelled pick reopens the form with what it saved before leaving, and no image. */
    @Test
    public void cancelledPickKeepsTheTypedText() {
        Activity form = fromHub(R.id.cover_btn);
        type(form, new int[] {R.id.sign_txt}, "Ann Lee");
        Activity back = pick(form, "Sign", Activity.RESULT_CANCELED);
        assertNull(back.getIntent().getStringExtra("OPERATION"));
        assertEquals("Ann Lee", text(back, R.id.sign_txt));
    }
}
