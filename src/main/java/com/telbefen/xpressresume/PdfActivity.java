/*
 * Writes the whole resume as one PDF, Resume.pdf in the app's external files directory, then
 * toasts its path and finishes. It reads the preferences files that the section screens save:
 * the cover letter with its signature first, then the resume on a new page: the photo, name and
 * contact details, objective, summary, and the five list sections, whose index files name one
 * preferences file per entry, taken in the order that their list screens show. Text goes on to a
 * new page when one fills. What the user typed is set in the TrueType font that pdfbox-android
 * packs into the assets, so that letters outside WinAnsi show too.
 */
package com.telbefen.xpressresume;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import com.telbefen.xpressresume.Menu_pkg.CertActivity;
import com.telbefen.xpressresume.Menu_pkg.CoverActivity;
import com.telbefen.xpressresume.Menu_pkg.EduActivity;
import com.telbefen.xpressresume.Menu_pkg.ExprActivity;
import com.telbefen.xpressresume.Menu_pkg.ObjectiveActivity;
import com.telbefen.xpressresume.Menu_pkg.PersonalinfoActivity;
import com.telbefen.xpressresume.Menu_pkg.ProfsumActivity;
import com.telbefen.xpressresume.Menu_pkg.RefActivity;
import com.telbefen.xpressresume.Menu_pkg.SkillsActivity;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PdfActivity extends Activity {
    private static final float MARGIN = 50;
    private static final float WIDTH = PDRectangle.A4.getWidth() - 2 * MARGIN;
    private static final float SIZE = 11;
    private PDDocument document;
    private PDPageContentStream stream;
    private PDFont font;
    private float y;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PDFBoxResourceLoader.init(getApplicationContext());
        File file = new File(getExternalFilesDir(null), "Resume.pdf");
        try {
            document = new PDDocument();
            font = PDType0Font.load(document, getAssets().open("com/tom_roush/pdfbox/resources/ttf/LiberationSans-Regular.ttf"));
            SharedPreferences cover = prefs(CoverActivity.MyPREFERENCES);
            newPage();
            heading("Cover Letter");
            text(cover.getString("Create", ""));
            text(cover.getString("Content", ""));
            image(cover.getString("SignImage", ""), 60);
            text(cover.getString("Sign", ""));

            SharedPreferences info = prefs(PersonalinfoActivity.MyPREFERENCES);
            stream.close();
            newPage();
            image(info.getString("PhotoImage", ""), 120);
            room(SIZE);
            line(info.getString("FName", "") + " " + info.getString("LName", ""), font, 14);
            text(info.getString("Email", ""));
            text(info.getString("PHNum", ""));
            text(info.getString("Addr", "") + ", " + info.getString("City", "") + ", "
                    + info.getString("State", "") + " " + info.getString("Zip", ""));
            heading("Career Objective");
            text(prefs(ObjectiveActivity.MyPREFERENCES).getString("Objective", ""));
            heading("Professional Summary");
            text(prefs(ProfsumActivity.MyPREFERENCES).getString("Summary", ""));
            heading("Experience");
            for (SharedPreferences e : entries(ExprActivity.MyPREFERENCES)) {
                text(e.getString("position", "") + ", " + e.getString("compname", "") + ", " + e.getString("location", ""));
                text(e.getString("startdate", "") + " - " + e.getString("enddate", ""));
                text(e.getString("works", ""));
            }
            heading("Education");
            for (SharedPreferences e : entries(EduActivity.MyPREFERENCES)) {
                text(e.getString("schoolname", "") + ", " + e.getString("degree", "") + ", " + e.getString("graduate", ""));
            }
            heading("Skills");
            for (SharedPreferences e : entries(SkillsActivity.MyPREFERENCES)) {
                text(e.getString("SkillName", "") + " - " + e.getString("Level", ""));
            }
            heading("References");
            for (SharedPreferences e : entries(RefActivity.MyPREFERENCES)) {
                text(e.getString("refname", "") + ", " + e.getString("refpos", "") + ", " + e.getString("refcomp", ""));
            }
            heading("Certificates");
            for (SharedPreferences e : entries(CertActivity.MyPREFERENCES)) {
                text(e.getString("certname", "") + ", " + e.getString("certcomp", "") + ", " + e.getString("certyear", ""));
            }
            stream.close();
            document.save(file);
            document.close();
            Toast.makeText(this, "PDF Saved: " + file.getPath(), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(this, "Cannot Make PDF: " + e.toString(), Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    private SharedPreferences prefs(String name) {
        return getSharedPreferences(name, Context.MODE_APPEND);
    }

    /**
     * The entry files that an index file names, newest key first, as the list screens sort them.
     */
    private List<SharedPreferences> entries(String index) {
        SharedPreferences indexpreferences = prefs(index);
        List<String> keys = new ArrayList<String>(indexpreferences.getAll().keySet());
        Collections.sort(keys, Collections.reverseOrder());
        List<SharedPreferences> list = new ArrayList<SharedPreferences>();
        for (String key : keys) {
            list.add(prefs(indexpreferences.getString(key, "")));
        }
        return list;
    }

    private void newPage() throws IOException {
        PDPage page = new PDPage(PDRectangle.A4);
        document.addPage(page);
        stream = new PDPageContentStream(document, page);
        y = page.getMediaBox().getHeight() - MARGIN;
    }

    /**
     * Moves down by height, starting a new page first when that would cross the bottom margin.
     */
    private void room(float height) throws IOException {
        if (y - height < MARGIN) {
            stream.close();
            newPage();
        }
        y -= height;
    }

    private void line(String text, PDFont font, float size) throws IOException {
        room(size * 1.4f);
        stream.beginText();
        stream.setFont(font, size);
        stream.newLineAtOffset(MARGIN, y);
        stream.showText(text);
        stream.endText();
    }

    private void heading(String text) throws IOException {
        room(SIZE);
        line(text, PDType1Font.HELVETICA_BOLD, 14);
    }

    /**
     * Writes each paragraph of text, wrapped at word breaks to the page width.
     */
    private void text(String text) throws IOException {
        for (String paragraph : text.split("\n")) {
            String current = "";
            for (String word : paragraph.split(" ")) {
                String next = current.isEmpty() ? word : current + " " + word;
                if (!current.isEmpty() && font.getStringWidth(next) / 1000 * SIZE > WIDTH) {
                    line(current, font, SIZE);
                    next = word;
                }
                current = next;
            }
            line(current, font, SIZE);
        }
    }

    /**
     * Draws a Base64 PNG as the forms save it, at most maxSize points on its longer side and a
     * text line's descent below the line above it; an empty string means no image was saved.
     */
    private void image(String encoded, float maxSize) throws IOException {
        if (encoded.equals("")) {
            return;
        }
        byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        PDImageXObject image = LosslessFactory.createFromImage(document, bitmap);
        float scale = maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
        room(bitmap.getHeight() * scale - font.getFontDescriptor().getDescent() / 1000 * SIZE);
        stream.drawImage(image, MARGIN, y, bitmap.getWidth() * scale, bitmap.getHeight() * scale);
    }
}
