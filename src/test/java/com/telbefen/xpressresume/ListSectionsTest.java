package com.telbefen.xpressresume;

import static com.telbefen.xpressresume.Screens.answer;
import static com.telbefen.xpressresume.Screens.click;
import static com.telbefen.xpressresume.Screens.follow;
import static com.telbefen.xpressresume.Screens.fromHub;
import static com.telbefen.xpressresume.Screens.menu;
import static com.telbefen.xpressresume.Screens.prefs;
import static com.telbefen.xpressresume.Screens.rows;
import static com.telbefen.xpressresume.Screens.text;
import static com.telbefen.xpressresume.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.telbefen.xpressresume.SubMenu_pkg.SubcertActivity;
import com.telbefen.xpressresume.SubMenu_pkg.SubeduActivity;
import com.telbefen.xpressresume.SubMenu_pkg.SubexprActivity;
import com.telbefen.xpressresume.SubMenu_pkg.SubrefActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The five list sections: add opens the form, Save stores and clears, Save &amp; Exit stores and
 * lists the entry, a tap opens it filled, a cancelled edit keeps it, a long press deletes it or
 * keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class ListSectionsTest {

    private static void section(int button, int addItem, int list, String index, int[] fields, String[] values, String row) {
        Activity form = follow(menu(fromHub(button), addItem));
        type(form, fields, values);
        click(form, "Save");
        assertEquals(1, prefs(index).getAll().size());
        for (int field : fields) {
            assertEquals("", text(form, field));
        }

        type(form, fields, values);
        click(form, "Save & Exit");
        Activity listed = follow(form);
        assertTrue(rows(listed, list).contains(row));

        ListView listView = (ListView) listed.findViewById(list);
        listView.performItemClick(null, rows(listed, list).indexOf(row), 0);
        Activity edit = follow(listed);
        for (int i = 0; i < fields.length; i++) {
            // Experience stores a blank end date as "Present".
            assertEquals(values[i].isEmpty() ? "Present" : values[i], text(edit, fields[i]));
        }
        click(edit, "Save & Exit");
        listed = follow(edit);

        // Cancelling an edit (a blank field, back, YES) keeps the entry listed.
        ((ListView) listed.findViewById(list)).performItemClick(null, rows(listed, list).indexOf(row), 0);
        edit = follow(listed);
        type(edit, new int[] {fields[0]}, "");
        edit.onBackPressed();
        answer(AlertDialog.BUTTON_POSITIVE);
        listed = follow(edit);
        assertTrue(rows(listed, list).contains(row));
        listView = (ListView) listed.findViewById(list);

        int entries = prefs(index).getAll().size();
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(entries, prefs(index).getAll().size());
        assertFalse(listed.isFinishing());
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(entries - 1, prefs(index).getAll().size());
        assertEquals(entries - 1, rows(fromHub(button), list).size());
    }

    @Test
    public void experienceWithoutEndDateShowsPresent() {
        section(R.id.exper_btn, R.id.expr_add, R.id.expr_list, "TDXExperience",
                new int[] {R.id.compname_txt, R.id.compplace_txt, R.id.pos_txt, R.id.start_txt, R.id.end_txt, R.id.works_txt},
                new String[] {"Acme", "Springfield", "Developer", "2020", "", "Built the shop"}, "Acme|Developer|Present");
    }

    @Test
    public void education() {
        section(R.id.edu_btn, R.id.edu_add, R.id.edu_list, "TDXEducation",
                new int[] {R.id.schoolname_txt, R.id.graduate_txt, R.id.degree_txt},
                new String[] {"State University", "2015", "BSc"}, "State University|BSc|2015");
    }

    @Test
    public void skills() {
        section(R.id.skill_btn, R.id.skill_add, R.id.skill_list, "TDXSkills",
                new int[] {R.id.skillname_txt}, new String[] {"Java"}, "Java|Beginner|");
    }

    @Test
    public void references() {
        section(R.id.ref_btn, R.id.ref_add, R.id.ref_list, "TDXReferences",
                new int[] {R.id.refname_txt, R.id.refpos_txt, R.id.refcomp_txt},
                new String[] {"Bob Ray", "CTO", "Acme"}, "Bob Ray|CTO|Acme");
    }

    @Test
    public void certificates() {
        section(R.id.cert_btn, R.id.cert_add, R.id.cert_list, "TDXCertificate",
                new int[] {R.id.certname_txt, R.id.certcomp_txt, R.id.certyear_txt},
                new String[] {"OCP", "Oracle", "2019"}, "OCP|Oracle|2019");
    }

    /** Back asks about the first blank field and stores nothing; a full form saves once and lists once. */
    @Test
    public void backPressSavesOnceOnlyWhenTheRequiredFieldsAreFilled() {
        Class<?>[] forms = {SubexprActivity.class, SubeduActivity.class, SubrefActivity.class, SubcertActivity.class};
        String[] indexes = {"TDXExperience", "TDXEducation", "TDXReferences", "TDXCertificate"};
        int[][] fields = {{R.id.compname_txt, R.id.compplace_txt, R.id.pos_txt, R.id.start_txt},
                {R.id.schoolname_txt, R.id.graduate_txt, R.id.degree_txt},
                {R.id.refname_txt, R.id.refpos_txt, R.id.refcomp_txt},
                {R.id.certname_txt, R.id.certcomp_txt, R.id.certyear_txt}};
        for (int f = 0; f < forms.length; f++) {
            Activity form = Screens.start(new Intent(RuntimeEnvironment.getApplication(), forms[f]).putExtra("OPERATION", "ADD"));
            type(form, new int[] {fields[f][0]}, "First");
            form.onBackPressed();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(0, prefs(indexes[f]).getAll().size());
            assertFalse(form.isFinishing());
            assertNull(shadowOf(form).getNextStartedActivity());
            ShadowDialog.getLatestDialog().dismiss();

            for (int field : fields[f]) {
                type(form, new int[] {field}, "Filled");
            }
            form.onBackPressed();
            assertEquals(1, prefs(indexes[f]).getAll().size());
            assertTrue(form.isFinishing());
            shadowOf(form).getNextStartedActivity();
            assertNull(shadowOf(form).getNextStartedActivity());
        }
    }
}
