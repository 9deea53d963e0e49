/*
 * Opens the performance query for an officer as ADMIN and checks the list of monthly scores and
 * the score breakdown for one month. It also checks the empty view for an officer without scores,
 * and a list that pages again after a failed request.
 */
package com.security.guiyang.ui.government;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.security.guiyang.R;

import org.junit.Test;

import server.Rows;

public class AssessIntegralTest extends GovTestCase {

    @Test
    public void performanceQueryOpensTheMonthsThenTheScoresOfOne() throws Exception {
        Activity scores = officer(ADMIN, R.id.assessIntegral, "刘洋");
        assertTrue(scores instanceof AssessIntegralActivity_);
        // The screen's title, then each month with its total score, after the first load.
        assertTrue(shows(scores, scores.getString(R.string.government_performance_query)));
        awaitShown(scores, "2025年1月考核");
        assertTrue(shows(scores, "刘洋"));
        assertTrue(shows(scores, "92.0分"));
        assertTrue(shows(scores, "88.0分"));
        assertTrue(shows(scores, "2025-01") && shows(scores, "2025-02")); // months counted in Beijing time

        // Opening February shows that month's total and item scores.
        Activity details = tap(scores, "2025年2月考核");
        assertTrue(details instanceof AssessIntegralDetailsActivity_);
        awaitShown(details, "培训学习");
        assertTrue(shows(details, "88.0分"));
        assertTrue(shows(details, "30.0分"));
        assertTrue(shows(details, "14.0分"));
        assertTrue(shows(details, "2025-02"));
        // Only the chosen month is shown, so January's 92.0 is absent.
        assertFalse(shows(details, "92.0分"));
    }

    @Test
    public void officerWithoutScoresShowsEmptyView() throws Exception {
        Activity scores = officer(ADMIN, R.id.assessIntegral, "杨帆");
        awaitShown(scores, scores.getString(R.string.list_empty));
        assertTrue(shows(scores, "杨帆"));
    }

    @Test
    public void performanceQueryAsksAFailedPageAgain() throws Exception {
        Rows.copy(server, "integrals", 1, 9); // 刘洋's months: 11
        Activity scores = officer(ADMIN, R.id.assessIntegral, "刘洋");
        // Scrolling must end with all 11 months listed, even though a page request failed along
        // the way.
        loadMoreAfterOutage(scores.findViewById(R.id.mRecyclerView), 11);
    }
}
