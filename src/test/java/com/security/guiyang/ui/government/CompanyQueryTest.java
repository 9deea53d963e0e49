/*
 * Tests the security-company query as ADMIN: a search narrows the list and opens a company's
 * details, and a search with no match shows the empty view.
 */
package com.security.guiyang.ui.government;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.security.guiyang.R;

import org.junit.Test;

public class CompanyQueryTest extends GovTestCase {

    @Test
    public void searchCompanyThenOpenDetails() throws Exception {
        Activity query = open(ADMIN, R.id.securityCompanyQuery);
        awaitShown(query, "贵阳市云岩区人民医院");
        // The list loads the hospital entry, and 贵阳国际会议展览中心 is not among the rows shown.
        assertFalse(shows(query, "贵阳国际会议展览中心"));

        search(query, "筑城");
        // The search is done once the non-matching 黔安 company has left the list.
        await(() -> !shows(query, "黔安"));
        Activity details = tap(query, "贵阳筑城保安服务有限公司");
        assertTrue(details instanceof SecurityCompanyDetailsActivity_);
        // The details show the licence number, the branch, the business scope and an id number.
        awaitShown(details, "黔公保服2016008号");
        assertTrue(shows(details, "南明分局"));
        assertTrue(shows(details, "门卫 巡逻 安全技术防范"));
        assertTrue(shows(details, "520103198011204426"));
    }

    @Test
    public void searchWithoutMatchShowsEmptyView() throws Exception {
        Activity query = open(ADMIN, R.id.securityCompanyQuery);
        awaitShown(query, "黔安");
        search(query, "不存在的公司");
        awaitShown(query, query.getString(R.string.list_empty));
        // The empty view replaces the earlier rows, so 黔安 no longer shows.
        assertFalse(shows(query, "黔安"));
    }
}
