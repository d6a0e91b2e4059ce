/*
 * Shows the privacy policy page in a WebView under a titled toolbar with a home button.
 */
package com.taltator.flitrack.vts.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.extra.Constants;
import com.taltator.flitrack.vts.widgets.BaseActivity;

public class PrivacyPolicy extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy_activity);

        //ToolBar
        bindToolBar();
        displayHomeButton();
        setToolbarTitle(getString(R.string.PRIVACY_POLICY));

        WebView webView = (WebView) findViewById(R.id.webview);

        // When offline the page is not loaded and the settings dialog opens instead, leaving the
        // WebView blank.
        if (isInternetAvailable())
            webView.loadUrl(Constants.URL_PRIVACY_POLICY);
        else
            openSettingDialog();
    }
}
