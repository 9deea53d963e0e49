/*
 * Checks that the news tab lists the seeded police news in order and that tapping a row opens an
 * AlertDialog with the title and the HTML body loaded into a WebView.
 */
package com.security.guiyang.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.security.guiyang.AppTestCase;
import com.security.guiyang.R;
import com.security.guiyang.ui.MainActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NewsTest extends AppTestCase {

    @Test
    public void newsTabListsPoliceNewsAndTapShowsDetail() {
        login(GUARD);
        MainActivity_ main = start(MainActivity_.class);
        // The tab's fragment is found by the tag FragmentPagerAdapter gives page 0 of the pager,
        // "android:switcher:<pager id>:<position>".
        RecyclerView list = main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.mViewPager + ":0").getView().findViewById(R.id.mRecyclerView);
        // Waits for at least four items and for the fourth row to be laid out, since row returns
        // it only once it is attached.
        await(() -> list.getAdapter().getItemCount() >= 4 && row(list, 3) != null);
        assertEquals("贵阳警方开展春季治安巡逻专项行动", text(row(list, 0), R.id.titleText));
        assertEquals("李明", text(row(list, 0), R.id.authorText));
        assertEquals("花果园派出所破获系列电动车盗窃案", text(row(list, 3), R.id.titleText));

        // The previous latest dialog is kept so that an older or loading dialog is not mistaken
        // for the detail.
        Dialog before = ShadowDialog.getLatestDialog();
        row(list, 0).performClick();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail.isShowing());
        assertTrue(showsText(detail.getWindow().getDecorView(), "贵阳警方开展春季治安巡逻专项行动"));
        // The WebView is the first child of the dialog's custom view container; its shadow records
        // the HTML it was given.
        WebView body = (WebView) ((ViewGroup) detail.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        assertEquals("<p>即日起，全市公安机关联合保安企业开展春季治安巡逻专项行动。</p>",
                shadowOf(body).getLastLoadDataWithBaseURL().data);
    }
}
