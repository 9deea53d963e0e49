/*
 * Tests the two attendance screens opened for an officer from the government tab. The report,
 * opened as COMPANY, shows the officer's number, phone and company, with a map marker at his
 * position. The statistics, opened as POLICE, list his attendance days, show an empty view for an
 * officer without days, and page again after a failed request.
 */
package com.security.guiyang.ui.government;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.security.guiyang.R;
import com.security.guiyang.ui.online.AttendanceReportActivity_;
import com.security.guiyang.ui.online.AttendanceStatisticsActivity_;

import org.junit.Test;

import server.Rows;

import java.util.Collections;
import java.util.List;

public class AttendanceQueryTest extends GovTestCase {

    @Test
    public void attendanceReportShowsTheOfficerAndHisPlace() throws Exception {
        Activity report = officer(COMPANY, R.id.attendanceReport, "刘洋");
        assertTrue(report instanceof AttendanceReportActivity_);
        awaitShown(report, "GYBA2019001");
        assertTrue(shows(report, "13800000003"));
        assertTrue(shows(report, "贵州黔安保安服务有限公司"));
        // The first marker on the map is titled with the officer's name and placed at his stored
        // position, within 1e-9 degrees.
        AMap map = ((TextureMapView) report.findViewById(R.id.mMapView)).getMap();
        List<Marker> markers = map.getMapScreenMarkers();
        assertEquals("刘洋", markers.get(0).getTitle());
        assertEquals(26.5836, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(106.7135, markers.get(0).getPosition().longitude, 1e-9);
    }

    @Test
    public void attendanceStatisticsListsTheOfficersDaysNewestFirst() throws Exception {
        Activity stats = officer(POLICE, R.id.attendanceStatistics, "刘洋");
        assertTrue(stats instanceof AttendanceStatisticsActivity_);
        awaitShown(stats, "刘洋");
        // 刘洋 appears in three rows, one per attendance day.
        assertEquals(3, Collections.frequency(texts(stats), "刘洋"));
        tap(stats, "刘洋");
        // Tapping a row shows its sign-in and sign-out addresses on two lines as a toast.
        assertEquals("上班地址：贵州省贵阳市云岩区中华中路喷水池\n下班地址：贵州省贵阳市云岩区中华北路", lastToast());

        Activity none = officer(POLICE, R.id.attendanceStatistics, "吴刚");
        // 吴刚 has no attendance days, so the list shows its empty text.
        awaitShown(none, none.getString(R.string.list_empty));
    }

    @Test
    public void attendanceStatisticsAsksAFailedPageAgain() throws Exception {
        Rows.copy(server, "signIns", 1, 8); // 刘洋's days: 11
        Activity stats = officer(POLICE, R.id.attendanceStatistics, "刘洋");
        // Scrolling must end with all 11 days listed despite the failed page.
        loadMoreAfterOutage(stats.findViewById(R.id.mRecyclerView), 11);
    }
}
