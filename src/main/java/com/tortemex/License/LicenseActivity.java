/*
 * Gates app launch behind a license dialog whose acceptance is remembered in private
 * SharedPreferences. onCreate reads the stored flag: once the license is accepted it goes straight
 * to enterGame, and otherwise showLicense builds a non-cancelable Dialog from resources found by
 * name. The dialog's title and description come from a JSON asset. Links in the description open
 * LicenseWebViewActivity. The yes button stores acceptance and starts the activity class named in
 * this activity's manifest meta-data, while the no button only finishes this activity.
 */
package com.tortemex.License;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONObject;

public class LicenseActivity extends Activity {

    private static final String TortemexLicensePreference = "TortemexLicense";
    private static final String LicenseAccpetKey = "LicenseAccpet";
    private static final String TortemexLicenseConfigPath = "wt/license";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isAccept = getLicenseAcceptState();
        if(isAccept) {
            enterGame();
        }
        else {
            showLicense();
        }
    }

    public void showLicense() {

        int style_id = 0;
        //获取style下的id
        style_id = Util.getIdByName(getApplication(),"style","tortemex_license_dlg");

        Dialog dlg = new Dialog(this, style_id);
        // Not cancelable, so back or an outside tap cannot dismiss it; the user must pick yes or
        // no.
        dlg.setCancelable(false);

        int layout_id=0;
        //获取layout下的id
        layout_id =  Util.getIdByName(getApplication(),"layout","tortemex_license");
        dlg.setContentView(layout_id);
        int dlg_id = 0;
        //获取背景Layout的id
        dlg_id = Util.getIdByName(getApplication(),"id","dlg");
        RelativeLayout layout = (RelativeLayout)dlg.findViewById(dlg_id);
        int title_id = 0;
        //获取title的id
        title_id = Util.getIdByName(getApplication(),"id","title");
        TextView title=(TextView)dlg.findViewById(title_id);
        int desc_id=0;
        //获取desc的id
        desc_id = Util.getIdByName(getApplication(),"id","desc");
        TextView desc=(TextView)dlg.findViewById(desc_id);
        int no_id = 0;
        //获取no的id
        no_id = Util.getIdByName(getApplication(),"id","no");
        TextView no=(TextView)dlg.findViewById(no_id);
        int yes_id = 0;
        //获取yes的id
        yes_id = Util.getIdByName(getApplication(),"id","yes");
        TextView yes=(TextView)dlg.findViewById(yes_id);

        String titletext = "";
        String desctext = "";

        // A null config leaves both strings empty, and an empty string keeps whatever text the
        // layout already holds.
        HashMap<String, String> strginfo = ReadConfig();
        if(strginfo != null) {
            titletext = strginfo.get("title");
            desctext = strginfo.get("desc");
        }

        LayoutParams params = layout.getLayoutParams();
        layout.setLayoutParams(params);

        if(!titletext.isEmpty()) {
            title.setText(titletext);
        }
        if(!desctext.isEmpty()) {
            // The HTML is parsed and its link spans are recorded, then every span is cleared. Each
            // link range gets a MyClickSpan over the same start and end, so a link over characters
            // 10 to 18 stays clickable over 10 to 18, while other HTML styling is dropped.
            Spanned spanned=Html.fromHtml(desctext);
            URLSpan[] urlSpans =spanned.getSpans(0, spanned.length(), URLSpan.class);
            SpannableStringBuilder  spannableStringBuilder = new SpannableStringBuilder(spanned);
            spannableStringBuilder.clearSpans();
            for (URLSpan uLSpan:urlSpans){
                MyClickSpan myURLSpan = new MyClickSpan(this, null, null, uLSpan.getURL());
                spannableStringBuilder.setSpan(myURLSpan,spanned.getSpanStart(uLSpan),
                        spanned.getSpanEnd(uLSpan),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            desc.setText(spannableStringBuilder);
        }
        // LinkMovementMethod is what routes taps on the text to the ClickableSpans.
        desc.setMovementMethod(LinkMovementMethod.getInstance());

        no.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                exitGame();
            }
        });

        yes.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                // Acceptance is committed before enterGame finishes this activity, so the next
                // launch skips the dialog.
                setLicenseAcceptState(true);
                enterGame();
                dlg.dismiss();
            }
        });

        dlg.show();
    }

    private class MyClickSpan extends ClickableSpan {
        private String url;
        private Activity activity;
        private View web;
        private WebView webView;

        public MyClickSpan(Activity activity, View alertDialogView, WebView webView, String url) {
            this.activity = activity;
            web = alertDialogView;
            this.webView = webView;
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            super.updateDrawState(ds);
        }

        @Override
        public void onClick(View widget) {
            // Opens the link inside the app, passing it in the url extra that
            // LicenseWebViewActivity reads.
            Intent open = new Intent(LicenseActivity.this, LicenseWebViewActivity.class);
            open.putExtra("url", url);
            startActivity(open);
        }
    }

    private void exitGame() {
        LicenseActivity ctx = LicenseActivity.this;
        // No acceptance is stored, so the dialog appears again on the next launch.
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                ctx.finish();
            }
        });
    }

    private void enterGame() {
        Class c = null;
        try {
            // An optional class is looked up by name and its static setPrivacyChecked method is
            // called reflectively. Any failure, including the class being absent, is printed and
            // launch continues.
            Class lb_sdk = Class.forName("com.excelliance.lbsdk.LebianSdk");
            Method lb_nitified = lb_sdk.getMethod("setPrivacyChecked", Application.class, Context.class);
            lb_nitified.invoke(null, getApplication(), getApplicationContext());
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            PackageManager packageManager = getPackageManager();
            ComponentName componentName = getComponentName();
            // GET_META_DATA is needed for metaData to be filled in. The target class name comes
            // from the MainActivity key.
            ActivityInfo info = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);
            if (info != null) {
                Bundle meta = info.metaData;
                if (meta.containsKey("MainActivity")) {
                    c = Class.forName(meta.getString("MainActivity"));
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // Any exception while resolving the class, including an activity with no meta-data,
            // returns early and leaves this activity open.
            return;
        }
        // Meta-data with no MainActivity entry leaves the class unset, so it returns early too.
        if (c == null) {
            return;
        }
        Intent intent = new Intent(this, c);
        startActivity(intent);
        // Finishing removes this activity from the back stack, so pressing back in the main
        // activity does not return here.
        finish();
    }

    private int dip2pix(Context context, float value) {
        // Scales a dp value by display density and rounds it, so 16 at density 2.0 gives 32.
        float scale = this.getResources().getDisplayMetrics().density;
        return Math.round(value * scale);
    }

    private boolean getLicenseAcceptState() {
        SharedPreferences license = getSharedPreferences(TortemexLicensePreference, MODE_PRIVATE);
        if(license != null) {
            // Defaults to false when the key was never written, so the first launch shows the
            // dialog.
            return license.getBoolean(LicenseAccpetKey, false);
        }
        return false;
    }

    private void setLicenseAcceptState(boolean accept) {
        SharedPreferences license = getSharedPreferences(TortemexLicensePreference, MODE_PRIVATE);
        if(license != null) {
            SharedPreferences.Editor editor = license.edit();
            editor.putBoolean(LicenseAccpetKey, accept);
            // commit writes synchronously, so the flag is stored before the activity moves on.
            editor.commit();
        }
    }

    private HashMap<String, String> ReadConfig() {
        try
        {
            HashMap<String, String> strginfo = new HashMap<String, String>();
            InputStream in = null;
            AssetManager am = getAssets();        //获得assets
            //会将读取的内容转成UTF-8
            in = am.open(TortemexLicenseConfigPath);

            InputStreamReader isr = new InputStreamReader(in, "UTF-8");

            BufferedReader br = new BufferedReader(isr);
            StringBuilder builder = new StringBuilder();
            String line = "";
            // readLine strips line breaks, which the JSON parser does not need. The asset must be
            // an object with string title and desc fields.
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
            br.close();
            isr.close();
            JSONObject dataJson = new JSONObject(builder.toString());
            strginfo.put("title", dataJson.getString("title"));
            strginfo.put("desc", dataJson.getString("desc"));
            return strginfo;
        }
        catch(Exception e) {
            // Any failure, such as a missing asset, malformed JSON or a missing key, yields null.
            e.printStackTrace();
            return null;
        }
    }
}
