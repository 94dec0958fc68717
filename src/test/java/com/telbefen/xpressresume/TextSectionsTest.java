/*
 * Robolectric tests for the section screens that hold plain text. Each test runs one round trip
 * through a shared helper: open the section from the hub, type values, save from the menu, then
 * open it again and expect every field to show what was typed. The second screen is a new activity
 * from a new hub, so a pass shows the values outlived the first screen.
 */
package com.telbefen.xpressresume;

import static com.telbefen.xpressresume.Screens.fromHub;
import static com.telbefen.xpressresume.Screens.menu;
import static com.telbefen.xpressresume.Screens.text;
import static com.telbefen.xpressresume.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screens that keep plain text: typed, saved from the menu, shown again on reopening. */
@RunWith(RobolectricTestRunner.class)
public class TextSectionsTest {

    private static void savedAndShownAgain(int button, int saveItem, int[] fields, String... values) {
        Activity screen = fromHub(button);
        type(screen, fields, values);
        menu(screen, saveItem);
        // Saving should also close the screen.
        assertTrue(screen.isFinishing());
        // Reopening builds a fresh hub and section instance, so the fields can only be filled from
        // saved state, not from the old views.
        Activity again = fromHub(button);
        // Field i must read back exactly values[i], so any field that was not stored fails.
        for (int i = 0; i < fields.length; i++) {
            assertEquals(values[i], text(again, fields[i]));
        }
    }

    @Test
    public void coverLetter() {
        savedAndShownAgain(R.id.cover_btn, R.id.cover_save, new int[] {R.id.cover_txt, R.id.create_txt, R.id.sign_txt},
                "Dear hiring team,\nI apply.", "18 December 2026", "Ann Lee");
    }

    @Test
    public void personalInfo() {
        // This screen saves through the menu item with the id action_settings.
        savedAndShownAgain(R.id.person_btn, R.id.action_settings,
                new int[] {R.id.fname_txt, R.id.lname_txt, R.id.email_txt, R.id.phnum_txt, R.id.addr_txt,
                        R.id.city_txt, R.id.state_txt, R.id.zip_txt},
                "Ann", "Lee", "ann@example.com", "555-0100", "1 Main St", "Springfield", "IL", "62701");
    }

    @Test
    public void objective() {
        savedAndShownAgain(R.id.obj_btn, R.id.obj_save, new int[] {R.id.obj_txt}, "A developer post.");
    }

    @Test
    public void professionalSummary() {
        savedAndShownAgain(R.id.sum_btn, R.id.profsum_save, new int[] {R.id.profsum_txt}, "Ten years of Java.");
    }
}
