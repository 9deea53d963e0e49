package com.security.guiyang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.google.gson.JsonObject;
import com.luck.picture.lib.tools.DoubleUtils;
import com.security.guiyang.api.UsersApi;
import com.security.guiyang.base.AppManager;
import com.security.guiyang.model.UserModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.utils.Hash;
import com.security.guiyang.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import server.Server;

/**
 * Runs the app under Robolectric against the server stand-in, started in-process on the port the app's URLs name
 * and reset to its seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** Seeded accounts (stubs/server/data.json), all with password 123456. */
    protected static final String ADMIN = "13800000000", POLICE = "13800000001", COMPANY = "13800000002",
            GUARD = "13800000003", VISITOR = "13800000009";
    protected static final String PASSWORD = "123456";

    protected static Server server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = Server.start(8080);
        }
        server.reset();
    }

    /** PictureSelector ignores an opening within 800 ms of the last one, on a clock that each test starts again. */
    @Before
    public void allowPictureSelector() throws Exception {
        Field lastClick = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    @After
    public void finishActivities() {
        // Calls still on the wire answer in this test: after the next reset their token is gone (code 2 logs out).
        awaitCalls();
        AppManager.getAppManager().finishAllActivity();
    }

    /** Runs the main looper until none of the app's calls has been on the wire for 100 ms. */
    protected static void awaitCalls() {
        try {
            Field retrofit = RetrofitClient.class.getDeclaredField("RETROFIT");
            retrofit.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) ((Retrofit) retrofit.get(null)).callFactory()).dispatcher();
            for (long quiet = System.currentTimeMillis(), end = quiet + 10000; System.currentTimeMillis() - quiet < 100
                    && System.currentTimeMillis() < end; Thread.sleep(5)) {
                ShadowLooper.idleMainLooper();
                if (calls.runningCallsCount() > 0) quiet = System.currentTimeMillis();
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Logs in through the app's own API and keeps the user as LoginActivity does. */
    protected static UserModel login(String account) {
        JsonObject body = new JsonObject();
        body.addProperty("account", account);
        body.addProperty("password", Hash.md5(PASSWORD).toUpperCase());
        UserModel user = RetrofitClient.create(UsersApi.class).login(RetrofitClient.createJsonBody(body)).blockingFirst().data;
        UserUtils.setUserInfo(user);
        return user;
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the given one started last (implicit intents resolved by the manifest), as Android would. */
    protected static Activity startNext(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        return start(Class.forName(next.resolveActivity(from.getPackageManager()).getClassName()).asSubclass(Activity.class), next);
    }

    /** Runs the main looper until the condition holds: the app's calls answer on it from the io threads. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps while the server cannot be reached (a network outage), then listens again. */
    protected static void offline(Steps steps) throws Exception {
        server.stop();
        try {
            steps.run();
        } finally {
            server.listen(8080);
        }
    }

    /**
     * With the list's first page of ten shown, load-more fails in an outage; back online, the user taps the failed
     * footer to retry, and the list comes to hold all its rows.
     */
    protected static void loadMoreAfterOutage(RecyclerView list, int rows) throws Exception {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        BaseLoadMoreModule more = adapter.getLoadMoreModule();
        await(() -> adapter.getData().size() == 10);
        offline(() -> {
            more.loadMoreToLoading();
            await(() -> more.getLoadMoreStatus() == LoadMoreStatus.Fail);
        });
        row(list, adapter.getItemCount() - 1).performClick();
        await(() -> adapter.getData().size() == rows);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether a shown text view under the view, laid out first as on a phone screen, contains the text. */
    protected static boolean showsText(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return containsText(root, text);
    }

    private static boolean containsText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (containsText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The item view at an adapter position of a list, scrolled to and laid out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.getLayoutManager().findViewByPosition(position);
    }

    protected static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }
}
