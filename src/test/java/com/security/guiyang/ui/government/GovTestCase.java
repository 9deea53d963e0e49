package com.security.guiyang.ui.government;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.security.guiyang.AppTestCase;
import com.security.guiyang.R;
import com.security.guiyang.ui.MainActivity_;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the government-area tests: start a main-tab entry, read and tap what a screen shows. */
abstract class GovTestCase extends AppTestCase {

    /** Logs in, opens the main screen as after login and returns it. */
    static Activity main(String account) {
        login(account);
        return start(MainActivity_.class);
    }

    /** Clicks a main-tab entry (any tab: all are kept alive) and starts the screen it opens. */
    static Activity open(String account, int entry) throws ClassNotFoundException {
        Activity main = main(account);
        main.findViewById(entry).performClick();
        return startNext(main);
    }

    /** The texts of the shown text views under the activity's content, laid out first. */
    static List<String> texts(Activity a) {
        View root = a.findViewById(android.R.id.content);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    static boolean shows(Activity a, String text) {
        return showsText(a.findViewById(android.R.id.content), text);
    }

    static void awaitShown(Activity a, String text) {
        await(() -> shows(a, text));
    }

    /** Types the text into the search box and presses the search key. */
    static void search(Activity query, String text) {
        EditText search = query.findViewById(R.id.searchEditText);
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Fills one field of the officer query form, queries and starts the result screen. */
    static Activity query(Activity form, int field, String text) throws ClassNotFoundException {
        ((EditText) form.findViewById(field)).setText(text);
        form.findViewById(R.id.queryButton).performClick();
        return startNext(form);
    }

    /** Opens an officer query entry, queries by name and taps the first officer found. */
    static Activity officer(String account, int entry, String name) throws ClassNotFoundException {
        Activity result = query(open(account, entry), R.id.nameEdit, name);
        return tap(result, name);
    }

    /** Waits for a list row showing the text, taps it as a finger would and starts the screen it opens. */
    static Activity tap(Activity a, String text) throws ClassNotFoundException {
        awaitShown(a, text);
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> row = new ArrayList<>();
            collect(list.getChildAt(i), row);
            if (String.join("\n", row).contains(text)) {
                list.getChildAt(i).performClick();
                return shadowOf(a).peekNextStartedActivity() == null ? null : startNext(a);
            }
        }
        throw new AssertionError("no row " + text);
    }
}
