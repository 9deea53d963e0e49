/*
 * Shows an HTML fragment, passed in as the content argument, inside a ProgressWebView, then
 * reports status type 1 to the host activity through FragmentListener.
 */
package com.security.guiyang.ui.online.study;

import com.security.guiyang.R;
import com.security.guiyang.base.BaseFragment;
import com.security.guiyang.widgets.ProgressWebView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_online_security_study_content)
public class ContentStudyFragment extends BaseFragment {

    private static String TAG = "123456";

    @ViewById
    ProgressWebView webView;

    @FragmentArg
    String content;

    private FragmentListener fragmentListener;

    /**
     * The listener must be set before the page is loaded, because setWebViewUrl reports through
     * it.
     */
    @AfterViews
    public void afterViews() {
        initFragmentListener();
        setWebViewUrl();
    }

    private void initFragmentListener() {
        // The host activity has to implement FragmentListener; otherwise this cast throws
        // ClassCastException.
        fragmentListener = (FragmentListener) getActivity();
    }

    private void setWebViewUrl(){
        // content goes into the body unescaped, and a null content would appear as the text null.
        String newHtml = "<html><head>" +
                "<title>Hello</title></head>" +
                "<body>" +
                content +
                "</body></html>";
        webView.loadDataWithBaseURL(null, newHtml, "text/html", "utf-8", null);
        // Type 1 is reported as soon as loadDataWithBaseURL is called, not when the page has finished
        // rendering.
        fragmentListener.sendMessage(1,"加载完成");
    }
}
