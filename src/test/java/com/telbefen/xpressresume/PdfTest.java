package com.telbefen.xpressresume;

import static com.telbefen.xpressresume.Screens.click;
import static com.telbefen.xpressresume.Screens.follow;
import static com.telbefen.xpressresume.Screens.fromHub;
import static com.telbefen.xpressresume.Screens.hub;
import static com.telbefen.xpressresume.Screens.menu;
import static com.telbefen.xpressresume.Screens.rows;
import static com.telbefen.xpressresume.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.telbefen.xpressresume.Menu_pkg.PersonalinfoActivity;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PdfTest {

    private static void addSkill(String name, String button) {
        Activity form = follow(menu(fromHub(R.id.skill_btn), R.id.skill_add));
        type(form, new int[] {R.id.skillname_txt}, name);
        click(form, button);
    }

    /** Two skills saved in different seconds, so that each gets an index key of its own. */
    private static void addTwoSkills() throws InterruptedException {
        addSkill("Java", "Save & Exit");
        long second = System.currentTimeMillis() / 1000;
        while (System.currentTimeMillis() / 1000 == second) {
            Thread.sleep(20);
        }
        addSkill("SQL", "Save & Exit");
    }

    @Test
    public void pdfHoldsEverySavedSectionInListOrder() throws Exception {
        Activity cover = fromHub(R.id.cover_btn);
        type(cover, new int[] {R.id.cover_txt, R.id.sign_txt}, "Dear hiring team,\nI apply for the post.", "Ann Lee");
        menu(cover, R.id.cover_save);

        Bitmap photo = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        Activity info = Screens.start(new Intent(RuntimeEnvironment.getApplication(), PersonalinfoActivity.class)
                .putExtra("OPERATION", "PUTIMAGE").putExtra("Bitmap", photo));
        type(info, new int[] {R.id.fname_txt, R.id.lname_txt, R.id.email_txt}, "\u0141ukasz", "Lee", "ann@example.com");
        menu(info, R.id.action_settings);

        StringBuilder longSummary = new StringBuilder();
        for (int i = 1; i <= 80; i++) {
            longSummary.append("Summary line ").append(i).append('\n');
        }
        Activity summary = fromHub(R.id.sum_btn);
        type(summary, new int[] {R.id.profsum_txt}, longSummary.toString());
        menu(summary, R.id.profsum_save);

        Activity experience = follow(menu(fromHub(R.id.exper_btn), R.id.expr_add));
        type(experience, new int[] {R.id.compname_txt, R.id.pos_txt}, "Acme", "Developer");
        click(experience, "Save & Exit");
        addTwoSkills();
        List<String> skills = rows(fromHub(R.id.skill_btn), R.id.skill_list);

        CResumeActivity hub = hub();
        menu(hub, R.id.pdfaction);
        Activity pdf = follow(hub);
        assertTrue(pdf.isFinishing());
        File file = new File(pdf.getExternalFilesDir(null), "Resume.pdf");
        assertTrue(ShadowToast.getTextOfLatestToast().contains(file.getPath()));

        PDDocument document = PDDocument.load(file);
        String text = new PDFTextStripper().getText(document);
        assertTrue(document.getNumberOfPages() >= 3);
        assertTrue(document.getPage(1).getResources().isImageXObject(COSName.getPDFName("Im1")));
        document.close();
        for (String expected : new String[] {"Cover Letter", "Dear hiring team,", "I apply for the post.", "Ann Lee", "\u0141ukasz Lee",
                "ann@example.com", "Summary line 1", "Summary line 80", "Developer, Acme", "- Present", "Skills"}) {
            assertTrue(expected, text.contains(expected));
        }
        assertEquals(2, skills.size());
        String first = skills.get(0).split("\\|")[0];
        String second = skills.get(1).split("\\|")[0];
        assertTrue(text.indexOf(first + " - Beginner") < text.indexOf(second + " - Beginner"));
        assertTrue(text.indexOf(first + " - Beginner") > text.indexOf("Skills"));
    }
}
