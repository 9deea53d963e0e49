/*
 * Exercises the security-officer query: a form filled by one field or by company type and company,
 * a result list, and officer details. The GovTestCase helpers open a main-tab entry, fill a field,
 * press query and start the next screen. Data comes from the seeded server, so each test waits
 * with awaitShown before asserting that something is absent. The company picker returns its choice
 * as an activity result, which the test forwards to the form by hand.
 */
package com.security.guiyang.ui.government;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.security.guiyang.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class OfficerQueryTest extends GovTestCase {

    @Test
    public void queryByEachFieldListsTheMatchingOfficer() throws Exception {
        Activity form = open(POLICE, R.id.securityOfficerQuery);
        assertTrue(shows(form, form.getString(R.string.government_security_officer_query)));
        int[] fields = {R.id.nameEdit, R.id.numberEdit, R.id.idCarNumberEdit, R.id.telephoneEdit};
        // Each value matches exactly one officer, the one at the same index in found.
        String[] values = {"杨帆", "GYBA2018004", "520115198502021117", "13800000008"};
        String[] found = {"杨帆", "赵磊", "吴刚", "黄勇"};
        // Each field is cleared after its round, so every query filters by that single field.
        for (int i = 0; i < fields.length; i++) {
            Activity result = query(form, fields[i], values[i]);
            awaitShown(result, found[i]);
            // Only the expected officer may be shown; any other name appearing fails the test.
            for (String other : found) assertEquals(other.equals(found[i]), shows(result, other));
            ((TextView) form.findViewById(fields[i])).setText("");
        }
    }

    @Test
    public void queryByCompanyPickedFromTheTypesList() throws Exception {
        Activity form = open(COMPANY, R.id.securityOfficerQuery);
        form.findViewById(R.id.companyTypeText).performClick();
        // Picking a company type limits the company picker to that type, so the hospital does not
        // appear.
        pick(0);
        form.findViewById(R.id.belongCompanyText).performClick();
        Activity picker = startNext(form);
        assertTrue(picker instanceof SecurityOfficerBelongCompanyQueryActivity_);
        awaitShown(picker, "贵阳林城押运保安有限公司");
        assertFalse(shows(picker, "人民医院"));
        search(picker, "筑城");
        // Searching narrows the picker's list until the other company is gone.
        await(() -> !shows(picker, "林城"));
        tap(picker, "贵阳筑城保安服务有限公司");
        // Tapping a company finishes the picker with the company as its result.
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(shows(form, "贵阳筑城保安服务有限公司"));

        form.findViewById(R.id.queryButton).performClick();
        Activity result = startNext(form);
        // The result screen receives the chosen company's id and type code as extras.
        assertEquals(Long.valueOf(12), result.getIntent().getSerializableExtra("companyId"));
        assertEquals(1, result.getIntent().getIntExtra("mCompanyType", 0));
        awaitShown(result, "赵磊");
        assertTrue(shows(result, "所属公司：贵阳筑城保安服务有限公司"));
        assertFalse(shows(result, "刘洋"));
    }

    @Test
    public void officerDetailsShowTheIdNumberInFullOnlyToAdminAndPolice() throws Exception {
        Activity details = officer(POLICE, R.id.securityOfficerQuery, "刘洋");
        assertTrue(details instanceof SecurityOfficerDetailsActivity_);
        awaitShown(details, "GYBA2019001");
        assertTrue(shows(details, "贵州黔安保安服务有限公司"));
        // Police see the ID number in full.
        assertTrue(shows(details, "520102199003154512"));

        Activity masked = officer(COMPANY, R.id.securityOfficerQuery, "刘洋");
        awaitShown(masked, "GYBA2019001");
        // A company admin sees only the first ten digits, with the last eight masked.
        assertTrue(shows(masked, "5201021990********"));
    }

    /** The form's checks: no page type, a company before its type, a type change, empty fields and no match. */
    @Test
    public void formChecksAndExtras() throws Exception {
        Activity none = start(SecurityOfficerQueryActivity_.class);
        // Started without a page type, the form closes at once with a no-data toast.
        assertTrue(none.isFinishing());
        assertEquals(none.getString(R.string.no_data), lastToast());

        Activity form = open(ADMIN, R.id.securityOfficerQuery);
        form.findViewById(R.id.belongCompanyText).performClick();
        assertEquals(form.getString(R.string.company_no_select_company_type), lastToast());
        // A company cannot be chosen before its type: the form shows a toast and starts no screen.
        assertNull(shadowOf(form).getNextStartedActivity());

        form.findViewById(R.id.companyTypeText).performClick();
        pick(1);
        form.findViewById(R.id.belongCompanyText).performClick();
        Activity picker = startNext(form);
        assertEquals(6, picker.getIntent().getIntExtra("mCompanyType", 0));
        tap(picker, "贵阳市云岩区人民医院");
        shadowOf(form).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        form.findViewById(R.id.companyTypeText).performClick();
        pick(0);
        // Changing the company type clears the company that was chosen before it.
        assertFalse(shows(form, "人民医院"));

        Activity result = query(form, R.id.nameEdit, "");
        Intent extras = result.getIntent();
        // The entry sets page type 1; an empty name and no company leave those extras out
        // entirely.
        assertEquals(1, extras.getIntExtra("mPageType", 0));
        assertNull(extras.getStringExtra("name"));
        assertNull(extras.getSerializableExtra("companyId"));
        awaitShown(result, "吴刚");
        assertFalse(shows(result, "黄勇"));

        result = query(form, R.id.nameEdit, "不存在");
        // A name that matches nobody shows the empty-list text.
        awaitShown(result, result.getString(R.string.list_empty));
    }

    /** Chooses an item of the list dialog shown last. */
    private static void pick(int item) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicking by position is enough to fire the dialog's item listener, so no row view is
        // needed.
        list.performItemClick(null, item, item);
    }
}
