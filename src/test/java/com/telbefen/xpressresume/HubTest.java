package com.telbefen.xpressresume;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HubTest {
    private static final int[] BUTTONS = {R.id.cover_btn, R.id.person_btn, R.id.obj_btn, R.id.sum_btn,
            R.id.exper_btn, R.id.edu_btn, R.id.skill_btn, R.id.ref_btn, R.id.cert_btn};
    private static final Class<?>[] SECTIONS = {CoverActivity.class, PersonalinfoActivity.class,
            ObjectiveActivity.class, ProfsumActivity.class, ExprActivity.class, EduActivity.class,
            SkillsActivity.class, RefActivity.class, CertActivity.class};

    @Test
    public void eachButtonOpensItsSectionAndTintsUntilTheHubResumes() {
        ActivityController<CResumeActivity> controller = Robolectric.buildActivity(CResumeActivity.class).setup();
        CResumeActivity hub = controller.get();
        for (int i = 0; i < BUTTONS.length; i++) {
            ImageButton button = (ImageButton) hub.findViewById(BUTTONS[i]);
            button.performClick();
            assertEquals(SECTIONS[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
            assertEquals(tint(Color.argb(255, 255, 102, 51)), button.getColorFilter());
            Screens.start(new Intent(hub, SECTIONS[i]));
        }
        controller.pause().resume();
        for (int id : BUTTONS) {
            assertEquals(tint(Color.argb(0, 0, 0, 0)), ((ImageButton) hub.findViewById(id)).getColorFilter());
        }
    }

    private static PorterDuffColorFilter tint(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
