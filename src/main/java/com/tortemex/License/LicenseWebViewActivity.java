/*
 * Shows a web page inside the app. It inflates a layout, finds its WebView and back view by
 * resource name through Util, loads the url extra sent by LicenseActivity's link spans, and closes
 * when the back view is tapped.
 */
package com.tortemex.License;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

public class LicenseWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout_id = 0;
        layout_id =  Util.getIdByName(getApplication(),"layout","tortemex_license_webview");
        setContentView(layout_id);
        //加载webview界面
        int webView_id = 0;
        webView_id = Util.getIdByName(getApplication(),"id","webView");
        WebView myWebView = (WebView) findViewById(webView_id);
        // The starting Intent must carry a url extra, as LicenseActivity's link spans supply.
        Bundle bundleExtra = getIntent().getExtras();
        String url = bundleExtra.getString("url");
        myWebView.loadUrl(url);

        int back_id = 0;
        back_id = Util.getIdByName(getApplication(),"id","back");
        View backView = findViewById(back_id);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
