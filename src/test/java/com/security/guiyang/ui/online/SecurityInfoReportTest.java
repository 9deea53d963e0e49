/*
 * Exercises the security-report screens end to end through Robolectric and the test server. It
 * covers filling in and sending a report with stations, a place and images; the order of the
 * form's checks; the query list with search, paging and empty results; the details screen; and the
 * station picker when its answers come late. The helpers work the real widgets: pickStation walks
 * the picker's levels, pickLocation sets the device's position and moves the map, and pickImages
 * answers PictureSelector's listener itself instead of running it. reports and download read back
 * from the server what a test sent.
 */
package com.security.guiyang.ui.online;

import static com.security.guiyang.ui.online.HelpPoliceInfoTest.data;
import static com.security.guiyang.ui.online.HelpPoliceInfoTest.list;
import static com.security.guiyang.ui.online.HelpPoliceInfoTest.search;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.security.guiyang.AppTestCase;
import com.security.guiyang.R;
import com.security.guiyang.api.SecurityInfoApi;
import com.security.guiyang.dialog.SelectedPoliceStationDialog;
import com.security.guiyang.model.PoliceStationModel;
import com.security.guiyang.model.SecurityInfoModel;
import com.security.guiyang.net.RetrofitClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.Rows;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class SecurityInfoReportTest extends AppTestCase {

    /**
     * Idling the main looper first lets pending fragment transactions commit, so a dialog that was
     * just asked for is among the fragments. The last fragment is taken as the newest dialog; it
     * must be a DialogFragment with a view, or the cast or requireView throws.
     */
    private static View dialog(Activity screen) {
        ShadowLooper.idleMainLooper();
        List<Fragment> shown = ((FragmentActivity) screen).getSupportFragmentManager().getFragments();
        return ((DialogFragment) shown.get(shown.size() - 1)).requireView();
    }

    /** Opens the station picker of the field, goes down the path of names and picks the last; answers the picker. */
    private static View pickStation(Activity report, int field, String... path) {
        report.findViewById(field).performClick();
        View dialog = dialog(report);
        RecyclerView list = dialog.findViewById(R.id.mRecyclerView);
        for (int i = 0; i < path.length; i++) {
            String name = path[i];
            // name is copied into a local inside the loop because the lambda cannot capture i,
            // which changes.
            await(() -> names(list).contains(name));
            // Every name but the last opens its level through showSubsText, and the last is picked
            // through nameText. For the path 贵阳市公安局, 云岩分局, 中华北路派出所 that is two steps down and one
            // pick; a single name is picked at the top level.
            row(list, names(list).indexOf(name)).findViewById(i < path.length - 1 ? R.id.showSubsText : R.id.nameText).performClick();
        }
        // The dialog is returned so that its path text can be read after the pick.
        return dialog;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Each item must be a PoliceStationModel, or the cast throws.
        for (Object station : data(list)) names.add(((PoliceStationModel) station).name);
        return names;
    }

    /** The device is at 国贸广场; the picker lists the places near it, then near where the map is dragged (甲秀楼). */
    private static void pickLocation(Activity report) {
        // The permission and a last known GPS fix are set before the click, so the picker has a
        // position to look around.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(26.5834);
        here.setLongitude(106.7121);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) report.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        report.findViewById(R.id.locationText).performClick();
        View dialog = dialog(report);
        RecyclerView list = dialog.findViewById(R.id.mRecyclerView);
        await(() -> !data(list).isEmpty() && "国贸广场".equals(((PoiItem) data(list).get(0)).getTitle()));
        AMap map = ((TextureMapView) dialog.findViewById(R.id.mMapView)).getMap();
        // Moving the camera is what makes the picker list places near the new centre, here at zoom
        // 16.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(26.5726, 106.7167), 16));
        await(() -> "甲秀楼".equals(((PoiItem) data(list).get(0)).getTitle()));
        row(list, 0).performClick();
    }

    /** Picks the files through the image tile: PictureSelector answers the screen's listener with them. */
    private static void pickImages(Activity report, File... files) {
        RecyclerView tiles = report.findViewById(R.id.mSelectImageView).findViewById(R.id.mRecyclerView);
        // Tile 0 is the add tile. Its click starts PictureSelectorActivity, which the test does
        // not run: it checks which activity was started and then answers the listener itself.
        row(tiles, 0).findViewById(R.id.mImage).performClick();
        assertEquals(PictureSelectorActivity.class.getName(),
                shadowOf(report).getNextStartedActivity().getComponent().getClassName());
        List<LocalMedia> result = new ArrayList<>();
        for (File file : files) {
            // As PictureSelector gives a picked image on Android 10 and later: a content URI and the real path, and
            // the copy in the app's own storage only when the screen asked for one.
            LocalMedia media = new LocalMedia();
            // The number in the URI comes from the file name's hash, so each file gets its own
            // URI.
            media.setPath("content://media/external/images/media/" + file.getName().hashCode());
            media.setRealPath(file.getPath());
            media.setMimeType("image/png");
            if (PictureSelectionConfig.getInstance().isAndroidQTransform) {
                media.setAndroidQToPath(file.getPath());
            }
            result.add(media);
        }
        PictureSelectionConfig.listener.onResult(result);
        // The add tile stays after the images, so two files give three tiles.
        assertEquals(files.length + 1, tiles.getAdapter().getItemCount());
    }

    private static File image(String name, int seed) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Each seed gives its own length and bytes, wrapping past 127 as bytes do. Seed 3 gives 67
        // bytes 0, 3, 6, … and seed 5 gives 69 bytes 0, 5, 10, …, so the downloaded copies can be
        // told apart by content.
        byte[] bytes = new byte[64 + seed];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * seed);
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static List<SecurityInfoModel> reports(String keyword) {
        // Reads the server's answer directly, without the screens, and blocks for the first
        // emitted result.
        return RetrofitClient.create(SecurityInfoApi.class).all(0, 10, keyword).blockingFirst().data.items;
    }

    private static byte[] download(String path) throws Exception {
        try (InputStream in = new URL("http://api.security-app.example:8080/GuiyangSecurity/huawei_cloud/obs/download?path="
                + path).openStream()) {
            // try-with-resources closes the stream even when the read fails.
            return in.readAllBytes();
        }
    }

    @Test
    public void reportWithImagesStationsAndPlaceIsOnTheServer() throws Exception {
        login(GUARD);
        Activity report = start(SecurityInfoReportActivity_.class);
        assertEquals("刘洋", ((TextView) report.findViewById(R.id.reportUserText)).getText().toString());
        assertEquals("贵州黔安保安服务有限公司", ((TextView) report.findViewById(R.id.belongCompanyText)).getText().toString());

        View picker = pickStation(report, R.id.reportPoliceStationText, "贵阳市公安局", "云岩分局", "中华北路派出所");
        // The path text names the levels that were opened, not the picked station.
        assertEquals("贵阳市公安局 > 云岩分局", text(picker, R.id.showPathText));
        // A one-name path picks the top-level station itself as the copy-to station.
        pickStation(report, R.id.copyToPoliceStationText, "贵阳市公安局");
        pickLocation(report);
        File a = image("a.png", 3), b = image("b.png", 5);
        pickImages(report, a, b);
        ((EditText) report.findViewById(R.id.descriptionEdit)).setText("甲秀楼浮玉桥上有人违规燃放烟花");
        assertEquals("中华北路派出所", ((TextView) report.findViewById(R.id.reportPoliceStationText)).getText().toString());
        assertEquals("贵州省贵阳市南明区翠微巷8号甲秀楼", ((TextView) report.findViewById(R.id.locationText)).getText().toString());

        report.findViewById(R.id.confirmButton).performClick();
        await(report::isFinishing);
        assertEquals("提交成功", lastToast());

        List<SecurityInfoModel> saved = reports("违规燃放烟花");
        assertEquals(1, saved.size());
        SecurityInfoModel r = saved.get(0);
        assertEquals("中华北路派出所", r.reportPoliceStation.name);
        assertEquals("贵阳市公安局", r.copyToPoliceStation.name);
        assertEquals("甲秀楼", r.location.title);
        // The saved latitude is the picked place's own, not the camera's 26.5726.
        assertEquals(26.5725, r.location.latitude, 1e-9);
        assertEquals("刘洋", r.reportUser.name);
        assertEquals(2, r.images.size());
        // The images are stored in the order they were picked.
        assertArrayEquals(Files.readAllBytes(a.toPath()), download(r.images.get(0)));
        assertArrayEquals(Files.readAllBytes(b.toPath()), download(r.images.get(1)));
    }

    @Test
    public void reportFormChecksEachFieldAndSendsEachImageOnce() throws Exception {
        login(GUARD);
        Activity report = start(SecurityInfoReportActivity_.class);
        pickImages(report, image("c.png", 7));
        View confirm = report.findViewById(R.id.confirmButton);

        // Each confirm is refused with a toast that names the first empty required field, in the
        // order station, place, description. The one image was picked before all of them.
        confirm.performClick();
        await(() -> "请选择上报派出所".equals(lastToast()));
        pickStation(report, R.id.reportPoliceStationText, "贵阳市公安局", "南明分局", "花果园派出所");
        confirm.performClick();
        await(() -> "请选择地点".equals(lastToast()));
        pickLocation(report);
        confirm.performClick();
        await(() -> "请输入描述".equals(lastToast()));
        ((EditText) report.findViewById(R.id.descriptionEdit)).setText("河滨公园有人钓鱼落水已救起");
        confirm.performClick();
        await(report::isFinishing);

        List<SecurityInfoModel> saved = reports("钓鱼落水");
        // No copy-to station was picked, so none is saved, and the report still goes through
        // without it.
        assertEquals(null, saved.get(0).copyToPoliceStation);
        // Three refused confirms before the accepted one still leave a single image on the report.
        assertEquals(1, saved.get(0).images.size());
    }

    @Test
    public void queryListsReportsAndSearchFindsByText() {
        login(POLICE);
        Activity screen = start(SecurityInfoReportQueryActivity_.class);
        RecyclerView list = list(screen);
        // The police account sees the three seeded reports.
        await(() -> data(list).size() == 3);
        assertEquals("贵州省贵阳市南明区花果园大街", text(row(list, 0), R.id.locationText));
        assertEquals("花果园购物中心地下车库一辆电动车疑似被撬锁", text(row(list, 0), R.id.descriptionText));

        search(screen, "黔灵山");
        await(() -> data(list).size() == 1);
        assertEquals("黔灵山公园东门有人员聚集兜售假冒门票", text(row(list, 0), R.id.descriptionText));
    }

    @Test
    public void detailsShowTheReportWithItsImages() throws Exception {
        login(POLICE);
        Activity screen = start(SecurityInfoReportQueryActivity_.class);
        RecyclerView list = list(screen);
        await(() -> data(list).size() == 3);
        row(list, 0).performClick();
        Activity details = startNext(screen);
        View root = details.getWindow().getDecorView();
        // The details load after the screen opens, so the fields are read only once the
        // description has text.
        await(() -> !text(root, R.id.descriptionText).isEmpty());

        assertEquals("赵磊", text(root, R.id.reportUserText));
        assertEquals("贵阳筑城保安服务有限公司", text(root, R.id.belongCompanyText));
        assertEquals("花果园派出所", text(root, R.id.reportPoliceStationText));
        assertEquals("南明分局", text(root, R.id.copyToPoliceStationText));
        assertEquals("贵州省贵阳市南明区花果园大街", text(root, R.id.locationText));
        assertEquals("花果园购物中心地下车库一辆电动车疑似被撬锁", text(root, R.id.descriptionText));
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void loadMoreAppendsTheNextPageAndPageZeroReplaces() {
        login(GUARD);
        // Nine reports are added through the API, which makes twelve with the three seeded. The
        // list's first page takes ten, newest first, so 巡逻记录9 leads.
        for (int i = 1; i <= 9; i++) {
            JsonObject body = new JsonObject();
            body.addProperty("description", "巡逻记录" + i);
            JsonObject station = new JsonObject();
            // The station is given by its id alone.
            station.addProperty("id", 5);
            body.add("reportPoliceStation", station);
            RetrofitClient.create(SecurityInfoApi.class).add(RetrofitClient.createJsonBody(body)).blockingFirst();
        }
        Activity screen = start(SecurityInfoReportQueryActivity_.class);
        RecyclerView list = list(screen);
        await(() -> data(list).size() == 10);
        assertEquals("巡逻记录9", text(row(list, 0), R.id.descriptionText));

        // Bringing row 10 into view is what reaches the load-more, which appends the last two
        // rows.
        row(list, 10);
        await(() -> data(list).size() == 12);
        // The last row is the oldest of the seeded reports.
        assertEquals("中华北路某商场门口发现可疑无主包裹，已拉设警戒线等待处置", text(row(list, 11), R.id.descriptionText));

        // Back at the top (no load-more in view), a search asks for page 0 again, which replaces the rows.
        row(list, 0);
        search(screen, "");
        await(() -> data(list).size() == 10);
        assertEquals("巡逻记录9", text(row(list, 0), R.id.descriptionText));
    }

    @Test
    public void searchesWithoutMatchShowTheEmptyView() {
        login(POLICE);
        for (Class<? extends Activity> type : List.of(SecurityInfoReportQueryActivity_.class,
                HelpPoliceInfoQueryActivity_.class, PatrolAreaListActivity_.class)) {
            Activity screen = start(type);
            RecyclerView list = list(screen);
            await(() -> !data(list).isEmpty());
            search(screen, "没有这样的记录");
            await(() -> data(list).isEmpty());
            // With no data, the adapter's single item is its empty view, and the view's first
            // child carries the empty text.
            assertEquals("暂无数据", ((TextView) ((ViewGroup) row(list, 0)).getChildAt(0)).getText().toString());
            assertEquals(1, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void reportQueryAsksAFailedPageAgain() throws Exception {
        login(GUARD);
        // Eleven rows are more than the page of ten, so loading them takes a second page.
        Rows.copy(server, "securityInfos", 1, 8); // the guard sees the 3 seeded and these: 11
        loadMoreAfterOutage(list(start(SecurityInfoReportQueryActivity_.class)), 11);
    }

    @Test
    public void stationPickerClosedBeforeItsListArrivesGetsNoAnswer() {
        login(GUARD);
        Activity report = start(SecurityInfoReportActivity_.class);
        // Dismissing the picker and idling the looper inside the block removes it before its list
        // can arrive. awaitCalls then lets the answer come, and the check below requires that the
        // answer did not bring the picker back.
        synchronized (server) { // the server answers once the picker is gone
            report.findViewById(R.id.reportPoliceStationText).performClick();
            dialog(report);
            List<Fragment> shown = ((FragmentActivity) report).getSupportFragmentManager().getFragments();
            ((DialogFragment) shown.get(shown.size() - 1)).dismiss();
            ShadowLooper.idleMainLooper();
        }
        awaitCalls();
        for (Fragment f : ((FragmentActivity) report).getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof SelectedPoliceStationDialog);
        }
    }

    @Test
    public void stationPickerBackBeforeASubLevelArrivesKeepsTheLevelShown() {
        login(GUARD);
        Activity report = start(SecurityInfoReportActivity_.class);
        report.findViewById(R.id.reportPoliceStationText).performClick();
        View dialog = dialog(report);
        RecyclerView list = dialog.findViewById(R.id.mRecyclerView);
        await(() -> names(list).contains("贵阳市公安局"));
        // Row 0 is the top-level bureau, and opening it lists its branches.
        row(list, 0).findViewById(R.id.showSubsText).performClick();
        await(() -> names(list).contains("云岩分局"));
        synchronized (server) { // 云岩分局's stations arrive after going back
            row(list, names(list).indexOf("云岩分局")).findViewById(R.id.showSubsText).performClick();
            // Back is pressed while the branch's stations are still on their way.
            dialog.findViewById(R.id.baseBackImage).performClick();
        }
        awaitCalls();
        // After the late answer, the picker still shows the top level's path and its three
        // branches, not the stations that arrived after going back.
        assertEquals("贵阳市公安局", text(dialog, R.id.showPathText));
        assertEquals(List.of("云岩分局", "南明分局", "观山湖分局"), names(list));
    }
}
