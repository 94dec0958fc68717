/*
 * Helpers that let tests drive the app's activities under Robolectric as a user would: open the
 * hub, tap a button, start whatever activity that tap asked for, then read back fields, images,
 * list rows, preferences and dialogs. Activities are built through their whole start-up, so their
 * views exist when a helper looks them up. After each tap, click and answer run the main looper so
 * that posted work has happened before the next assertion. The order of calls matters: follow
 * needs an earlier action that started an activity, and answer needs a dialog already shown.
 */
package com.telbefen.xpressresume;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Drives the real screens as a user would: from the hub, through taps, menus and dialogs. */
final class Screens {
    private Screens() {
    }

    /** Starts the activity that the intent names, through its whole start-up. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            // The intent's component gives the class to launch; the cast is unchecked, so a wrong
            // type argument only fails where the caller uses the result.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, post-create, resume and visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded fails the test rather than handing callers a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** Starts the screen that the last one asked for. */
    static <T extends Activity> T follow(Activity from) {
        // Robolectric records started intents rather than launching them, and this call takes the
        // next one off that record, so each started screen can be followed once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        return start(next);
    }

    static CResumeActivity hub() {
        return Robolectric.setupActivity(CResumeActivity.class);
    }

    /** Taps a hub button and starts the section screen that it opens. */
    static <T extends Activity> T fromHub(int button) {
        CResumeActivity hub = hub();
        // The click only records an intent on the hub; follow then builds the section activity
        // from it.
        hub.findViewById(button).performClick();
        return follow(hub);
    }

    /**
     * Sends the item id to the options menu handler as if the user had picked it, and returns the
     * same activity for chaining.
     */
    static <T extends Activity> T menu(T activity, int item) {
        ((AppCompatActivity) activity).onOptionsItemSelected(new RoboMenuItem(item));
        return activity;
    }

    /** Taps the view whose whole text is the given word. */
    static void click(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<View>();
        // findViewsWithText also matches views whose text merely contains the word, ignoring case,
        // so the loop keeps only an exact match.
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (((TextView) view).getText().toString().equals(text)) {
                view.performClick();
                // Running the main looper lets work posted by the click, such as showing a dialog,
                // happen before the caller checks.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no view reads " + text);
    }

    /**
     * Fields and values pair by index, so values needs at least as many entries as fields.
     */
    static void type(Activity activity, int[] fields, String... values) {
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        }
    }

    static String text(Activity activity, int field) {
        return ((TextView) activity.findViewById(field)).getText().toString();
    }

    static Bitmap shown(Activity activity, int image) {
        // The cast expects the image to hold a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(image)).getDrawable()).getBitmap();
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Each row of a list screen as its three lines joined by "|". */
    static List<String> rows(Activity activity, int list) {
        ListView listView = (ListView) activity.findViewById(list);
        ListAdapter adapter = listView.getAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // With no view to reuse, the adapter inflates a fresh row for every index, whether or
            // not the list has laid that row out.
            View row = adapter.getView(i, null, listView);
            rows.add(text(row, R.id.big_txt) + "|" + text(row, R.id.medium1) + "|" + text(row, R.id.medium2));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Presses a button of the dialog that shows last. */
    static AlertDialog answer(int button) {
        // The button argument takes the AlertDialog button constants, for example
        // DialogInterface.BUTTON_POSITIVE.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Idling lets click and dismiss handlers finish before the caller inspects the result.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }
}
