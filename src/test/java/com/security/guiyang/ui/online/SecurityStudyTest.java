/*
 * Drives the security study flow under Robolectric: a guard logs in, and each study item is
 * awaited by its toolbar title, run until its commit button enables, committed, and followed into
 * the activity it starts next. Once nothing is left, the study screen finishes and opens the
 * certificate screen, which certificate() checks and returns.
 */
package com.security.guiyang.ui.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.security.guiyang.AppTestCase;
import com.security.guiyang.R;
import com.security.guiyang.api.SecurityApi;
import com.security.guiyang.model.SecurityCerModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.ui.mine.MineSecurityActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class SecurityStudyTest extends AppTestCase {

    /** The certificate screen the study screen opens once nothing is left to study. */
    private static Activity certificate(Activity study) throws Exception {
        await(study::isFinishing);
        // The extra must be 1, and the default 0 makes a missing extra fail as well.
        assertEquals(1, shadowOf(study).peekNextStartedActivity().getIntExtra(MineSecurityActivity_.STATUS_EXTRA, 0));
        Activity card = startNext(study);
        assertTrue(card instanceof MineSecurityActivity_);
        // The image shows once the card has loaded, so the form and the commit button are checked
        // only after that.
        await(() -> card.findViewById(R.id.image).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, card.findViewById(R.id.linearLayout).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.btnCommit).getVisibility());
        return card;
    }

    @Test
    public void guardStudiesTextsAndVideoThenGetsTheCertificate() throws Exception {
        login(GUARD);
        Activity study = start(SecurityStudyActivity_.class);
        for (String title : new String[]{"保安员职业道德规范", "保安服务管理条例要点", "巡逻执勤规范"}) {
            // Views are looked up again on each pass because every item is a new activity.
            View root = study.getWindow().getDecorView(), next = study.findViewById(R.id.btnCommit);
            await(() -> title.equals(text(root, R.id.mToolbarTitleText)));
            // The button starts disabled, so an item cannot be committed before its time has run.
            assertFalse(next.isEnabled());
            // Time runs until the read time is over (texts) or the video has played.
            await(() -> {
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                return next.isEnabled();
            });
            next.performClick();
            await(study::isFinishing);
            study = startNext(study);
        }
        certificate(study);
        // After all three items, the server's record must read 2, although the card was opened
        // with the extra 1.
        SecurityCerModel.SecurityCerModelModel cer = RetrofitClient.create(SecurityApi.class).getStudyCer().blockingFirst().data.getStudycer();
        assertEquals(2, cer.getCerstatus());
    }

    @Test
    public void guardWhoHasStudiedAllGoesStraightToTheCertificate() throws Exception {
        login("13800000004");
        certificate(start(SecurityStudyActivity_.class));
    }
}
