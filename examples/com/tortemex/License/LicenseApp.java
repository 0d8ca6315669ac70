/*
 * Starts the app as a launcher would, under Robolectric: LicenseActivity opens, its dialog is
 * printed, the user's choice (yes, no or link) is read from standard input, and what followed is
 * printed.
 */
package com.tortemex.License;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenrora.yy.resources.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Scanner;

public class LicenseApp {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Launch.class).wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() {
            // One Scanner reads standard input for every round.
            Scanner in = new Scanner(System.in);
            // Each round builds a new LicenseActivity, as a relaunch of the app would.
            while (true) {
                LicenseActivity activity = Robolectric.buildActivity(LicenseActivity.class).setup().get();
                Dialog dlg = ShadowDialog.getLatestDialog();
                // If no dialog is showing after launch, that is taken to mean the licence was
                // already accepted.
                if (dlg == null || !dlg.isShowing()) {
                    System.out.println("No licence dialog: the licence was accepted before.");
                    printFollowed(activity);
                    return;
                }
                TextView desc = dlg.findViewById(R.id.desc);
                System.out.println("Title: " + ((TextView) dlg.findViewById(R.id.title)).getText());
                System.out.println("Text:  " + desc.getText());
                System.out.print("Your choice (yes, no, link): ");
                System.out.flush();
                // End of input counts as the answer "no".
                String choice = in.hasNextLine() ? in.nextLine().trim() : "no";
                if (choice.equals("yes")) {
                    dlg.findViewById(R.id.yes).performClick();
                } else if (choice.equals("link")) {
                    // The description must be Spanned and must hold a ClickableSpan. Its first
                    // span is clicked, as a tap on the link would do.
                    Spanned text = (Spanned) desc.getText();
                    text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(desc);
                } else {
                    dlg.findViewById(R.id.no).performClick();
                }
                printFollowed(activity);
                System.out.print("Launch again? (y/n): ");
                System.out.flush();
                // Any answer that does not start with "y", or the end of input, ends the run.
                if (!in.hasNextLine() || !in.nextLine().trim().startsWith("y")) {
                    return;
                }
                // Clears the dialog record, so that in the next round getLatestDialog returns null
                // unless the new activity shows a dialog of its own.
                ShadowDialog.reset();
            }
        }

        /**
         * Reads the intent the activity started, if there was one. A LicenseWebViewActivity is
         * built from that intent so the URL it loads can be printed, and then its back button is
         * tapped. Any other activity is only named.
         */
        private static void printFollowed(LicenseActivity activity) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(LicenseWebViewActivity.class.getName())) {
                LicenseWebViewActivity web = Robolectric.buildActivity(LicenseWebViewActivity.class, next).setup().get();
                WebView view = web.findViewById(R.id.webView);
                System.out.println("LicenseWebViewActivity loads " + shadowOf(view).getLastLoadedUrl());
                web.findViewById(R.id.back).performClick();
                System.out.println("Back tapped: web view finishing = " + web.isFinishing());
            } else if (next != null) {
                System.out.println("Started " + next.getComponent().getClassName());
            }
            System.out.println("LicenseActivity finishing = " + activity.isFinishing());
        }
    }
}
