/*
 * Shows an in-app rating dialog and sends the user to the app's store page. showRateDialog returns
 * early when the application rate flag or the "dont_show_pref" preference is set. The dialog's
 * controls set those two flags: the first through gotoStore and the second through
 * setDontShowAgain. The preference lives in the preferences file named after the package.
 */
package com.mironex.documentreader;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mironex.documentreader.mangerfilemangermydataother.ApplicationAppp;

public class vidzyDialog {
    private static long launchTime;
    private static String dontShowPrefKey = "dont_show_pref";
    private static String firstLaunchPrefKey = "first_launch_pref";
    private static String lastLaunchPrefKey = "last_launch_pref";
    private static String emptyText = "";

    /**
     * Returns at once when the application's rate flag is set, or when the user chose "never".
     * gotoStore sets that flag, so rating stops the dialog from showing again; "later" only closes
     * it.
     */
    public static void showRateDialog(final Context context) {

        if (ApplicationAppp.getInstance().getrateus() || context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE).getBoolean(dontShowPrefKey, false))
            return;

        Dialog dialog = null;
        final Dialog df = new Dialog(context);
        dialog = df;
        dialog.setContentView(R.layout.app_rate);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        // Taps outside the dialog don't close it. The close button, a rating change, "later" or
        // "never" do.
        dialog.setCanceledOnTouchOutside(false);
        // Each of the four controls closes the dialog; only a rating change and "never" also set a
        // flag.
        RatingBar rateNow = (RatingBar) dialog.findViewById(R.id.rate_now);
        TextView rateNever = (TextView) dialog.findViewById(R.id.rate_never);
        TextView rateLater = (TextView) dialog.findViewById(R.id.rate_later);
        ImageView closeButton = (ImageView) dialog.findViewById(R.id.dialog_close);
        final Dialog finalDialog = dialog;
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
            }
        });
        final Dialog finalDialog1 = dialog;
        rateNow
                .setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating,
                                                boolean fromUser) {
                        gotoStore(context);
                        finalDialog1.dismiss();
                    }
                });
        final Dialog df1 = dialog;
        rateLater.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                df1.dismiss();
            }
        });
        rateNever.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setDontShowAgain(context, true);
                df1.dismiss();
            }
        });
        dialog.show();
    }



    public static void setDontShowAgain(Context context, boolean dontShowAgain) {

        // Writes to the same file and key that showRateDialog checks.
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        // commit writes synchronously, so the flag is stored before the dialog closes.
        sharedPref.edit().putBoolean(dontShowPrefKey, dontShowAgain).commit();
    }





    public static void gotoStore(Context activity) {
        // The flag is set before any intent starts, so the dialog stays suppressed even when
        // nothing can open the store page.
        ApplicationAppp.getInstance().setrateus(true);
        try {
            String link = activity.getPackageName();
            // Tries the web store page first; if no activity handles it, falls back to the market
            // scheme.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+link));
            activity.startActivity(i);
        } catch (ActivityNotFoundException anfe) {
            String l = activity.getApplicationContext().getPackageName();
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+l));
            try {
                activity.startActivity(i);
            } catch (ActivityNotFoundException none) {
                // No store app and no browser: there is nowhere to rate.
            }
        }
    }
}
