/*
 * Checks the patrol-area screens against the test server: the list of four areas and its search by
 * name, and the map screen, whose texts, single drawn polygon and camera target must follow the
 * area's points as the server sends them.
 */
package com.security.guiyang.ui.online;

import static com.security.guiyang.ui.online.HelpPoliceInfoTest.data;
import static com.security.guiyang.ui.online.HelpPoliceInfoTest.list;
import static com.security.guiyang.ui.online.HelpPoliceInfoTest.search;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.security.guiyang.AppTestCase;
import com.security.guiyang.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

public class PatrolAreaTest extends AppTestCase {

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses, and
     * setAccessible lets the test read a field that is not public.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The areas, newest first. */
    private static Activity openList() {
        login(GUARD);
        Activity screen = start(PatrolAreaListActivity_.class);
        await(() -> data(list(screen)).size() == 4);
        return screen;
    }

    @Test
    public void listShowsAreasAndSearchFiltersByName() {
        Activity screen = openList();
        RecyclerView list = list(screen);
        assertEquals("花果园购物中心", text(row(list, 0), R.id.nameText));
        assertEquals("赵磊", text(row(list, 0), R.id.patrolUserText));

        search(screen, "公园");
        await(() -> data(list).size() == 1);
        assertEquals("黔灵山公园巡逻区", text(row(list, 0), R.id.nameText));
        assertEquals("节假日全天巡逻，劝阻游客投喂猕猴", text(row(list, 0), R.id.taskDescText));
    }

    @Test
    public void mapDrawsTheAreaFromTheServersPoints() throws Exception {
        Activity screen = openList();
        // Row 2 is the park area, whose points are checked below.
        row(list(screen), 2).performClick();
        Activity map = startNext(screen);
        // The screen's texts and drawing are read only after its latest dialog has closed.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());

        View root = map.getWindow().getDecorView();
        assertEquals("黔灵山公园巡逻区", text(root, R.id.areaNameText));
        assertEquals("陈静", text(root, R.id.nameText));
        assertEquals("黔灵山公园东门至弘福寺沿线", text(root, R.id.areaDescText));
        AMap aMap = ((TextureMapView) map.findViewById(R.id.mMapView)).getMap();
        // The stand-in keeps what is drawn in package-private fields.
        List<?> polygons = (List<?>) field(aMap, "polygons");
        assertEquals(1, polygons.size());
        // Each polygon keeps the options it was drawn with, and the points are read from those.
        List<LatLng> points = (List<LatLng>) field(field(polygons.get(0), "options"), "points");
        // Each pair is latitude first and longitude second, in the order the polygon must keep.
        double[][] expected = {{26.602, 106.693}, {26.602, 106.705}, {26.59, 106.7068}, {26.59, 106.693}};
        assertEquals(expected.length, points.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], points.get(i).latitude, 1e-9);
            assertEquals(expected[i][1], points.get(i).longitude, 1e-9);
        }
        // The camera target is the middle of the points' bounds: (26.602 + 26.59) / 2 = 26.596,
        // and (106.693 + 106.7068) / 2 = 106.6999.
        LatLng centre = aMap.getCameraPosition().target;
        assertEquals(26.596, centre.latitude, 1e-6);
        assertEquals(106.6999, centre.longitude, 1e-6);
    }
}
