/*
 * Checks which government-tab and attendance entries the main screen shows for each role. It logs
 * in as each account and writes each entry's visibility into a string of 1s and 0s. Each main
 * screen is finished after it has been read.
 */
package com.security.guiyang.ui.government;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.security.guiyang.R;

import org.junit.Test;

public class GovernmentMainTest extends GovTestCase {

    private static final int[] ENTRIES = {R.id.securityCompanyQuery, R.id.securityOfficerQuery, R.id.assessIntegral,
            R.id.equipmentRatify, R.id.equipmentApply, R.id.contactsText, R.id.attendanceReport, R.id.attendanceStatistics};

    /** Which government-tab and attendance entries each role sees (1 = shown), in the order of ENTRIES. */
    @Test
    public void entriesShownPerRole() {
        assertEquals("11111111", shown(ADMIN));
        assertEquals("01000111", shown(POLICE));
        assertEquals("01010111", shown(COMPANY));
        assertEquals("00001100", shown(GUARD));
        assertEquals("00000100", shown(VISITOR));
    }

    private static String shown(String account) {
        Activity main = main(account);
        StringBuilder b = new StringBuilder();
        // Only VISIBLE counts as 1; both INVISIBLE and GONE give 0.
        for (int id : ENTRIES) b.append(main.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0);
        main.finish();
        return b.toString();
    }
}
