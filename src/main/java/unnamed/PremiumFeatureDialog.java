/*
 * Shows a non-cancelable upsell dialog whose top layout gets a random left-to-right gradient
 * background. The constructor fills two parallel lists of 26 hex colors and builds one
 * GradientDrawable per index. showPremiumDialog inflates the layout, sets the message, picks a
 * gradient, then creates, stores and shows the AlertDialog in the shared dialog field.
 * dismissPremiumDialog and refreshPurchaseState both work only on that stored dialog, so they do
 * nothing before showPremiumDialog has created one.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.socialmediavideoadsmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.CreateYourPostActivity;

import java.util.ArrayList;
import java.util.Random;

public class PremiumFeatureDialog {


    public Activity activity;
    public AlertDialog dialog;
    /**
     * Entry i blends startColors[i] into endColors[i]. The same drawable objects are reused every
     * time the dialog is shown.
     */
    public ArrayList<GradientDrawable> gradients = new ArrayList<>();
    public ArrayList<String> startColors = new ArrayList<>();
    public ArrayList<String> endColors = new ArrayList<>();

    public PremiumFeatureDialog(Activity activity) {
        this.activity = activity;

        startColors.add("#d62739");
        startColors.add("#506ff1");
        startColors.add("#6095fd");
        startColors.add("#d57eeb");
        startColors.add("#fdbd72");
        startColors.add("#00bcff");
        startColors.add("#6e7cff");
        startColors.add("#a339c9");
        startColors.add("#36c930");
        startColors.add("#26e9a3");
        startColors.add("#8d53df");
        startColors.add("#f093fb");
        startColors.add("#4facfe");
        startColors.add("#43e97b");
        startColors.add("#fa709a");
        startColors.add("#30cfd0");
        startColors.add("#667eea");
        startColors.add("#2af598");
        startColors.add("#ff0844");
        startColors.add("#ff758c");
        startColors.add("#f83600");
        startColors.add("#874da2");
        startColors.add("#0fd850");
        startColors.add("#209cff");
        startColors.add("#243949");
        startColors.add("#616161");


        endColors.add("#ed5565");
        endColors.add("#e58df2");
        endColors.add("#96fcf7");
        endColors.add("#fcc889");
        endColors.add("#ff9997");
        endColors.add("#40d3f9");
        endColors.add("#ff53ff");
        endColors.add("#ef7b7b");
        endColors.add("#cfe14b");
        endColors.add("#0fbdd9");
        endColors.add("#6ebdf4");
        endColors.add("#f5576c");
        endColors.add("#00f2fe");
        endColors.add("#38f9d7");
        endColors.add("#fee140");
        endColors.add("#330867");
        endColors.add("#764ba2");
        endColors.add("#009efd");
        endColors.add("#ffb199");
        endColors.add("#ff7eb3");
        endColors.add("#f9d423");
        endColors.add("#c43a30");
        endColors.add("#f9f047");
        endColors.add("#68e0cf");
        endColors.add("#517fa4");
        endColors.add("#9bc5c3");


        // The loop is bounded by startColors but also reads endColors at the same index, so adding
        // a start color without a matching end color throws IndexOutOfBoundsException.
        // Color.parseColor throws IllegalArgumentException on a malformed hex string.
        for (int i = 0; i < startColors.size(); i++) {
            gradients.add(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(startColors.get(i)), Color.parseColor(endColors.get(i))}));
        }
    }


    /**
     * After dismissing, this finishes the host activity only when comeFrom equals the schedule
     * purchase string. The cast throws ClassCastException if the host is not a
     * CreateYourPostActivity, and a null comeFrom throws NullPointerException. Both are caught and
     * printed.
     */
    public void dismissPremiumDialog(String comeFrom) {
        if (dialog != null) {
            dialog.dismiss();
            try {
                if (comeFrom.equals(activity.getString(R.string.purchase_text_schedule))){
                    CreateYourPostActivity mActivity = (CreateYourPostActivity) activity;
                    if (mActivity != null) {
                        mActivity.finish();
                    }

                }
            }catch (Throwable t){
                t.printStackTrace();
            }
        }
    }

    public void showPremiumDialog(final String text,final String comeFrom) {

        try {
            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            View dialog_layout = layoutInflater.inflate(R.layout.dialog_premium_feature, null);

            final LinearLayout layoutPremium = (LinearLayout) dialog_layout.findViewById(R.id.layoutPremium);
            final LinearLayout btnPremium = (LinearLayout) dialog_layout.findViewById(R.id.btnPremium);
            final TextView txtPurchaseNote = (TextView) dialog_layout.findViewById(R.id.txtPurchaseNote);
            final TextView btnNotNow = (TextView) dialog_layout.findViewById(R.id.btnNotNow);



            txtPurchaseNote.setText(text);

            // nextInt(25) yields 0 to 24, so the pick comes from the first 25 of the 26 gradients.
            int groupPosition = new Random().nextInt(25) + 0;

            layoutPremium.setBackground(gradients.get(groupPosition));

            AlertDialog.Builder alertDialogBuilder;
            // On API 21 and above the Material light alert theme is used. Older devices get the
            // builder's default theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                alertDialogBuilder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
            else
                alertDialogBuilder = new AlertDialog.Builder(activity);

            alertDialogBuilder.setView(dialog_layout);

            // Combined with setCanceledOnTouchOutside(false) below, neither the back key nor an
            // outside tap closes the dialog. Only Not Now or code calling dismiss can close it.
            alertDialogBuilder.setCancelable(false);

            // Replaces any earlier dialog reference, so later dismiss calls reach only the most
            // recently shown dialog.
            dialog = alertDialogBuilder.create();
            // A transparent window background lets the layout's own background show without the
            // default dialog frame.
            if (dialog.getWindow() != null)
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            btnPremium.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The button opens the screen with extra 4 but leaves the dialog open. When
                    // the purchase flag is already set, the come_from bundle is left out. After a
                    // purchase, refreshPurchaseState closes the dialog once the activity resumes.
                    if (PrefsManager.getInstance().isPurchasedAdFree()) {
                        Intent intent = new Intent(activity, BaseFragmentActivity.class);
                        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
                        activity.startActivity(intent);

                    } else {
                        Bundle b = new Bundle();
                        b.putString("come_from", comeFrom);
                        Intent intent = new Intent(activity, BaseFragmentActivity.class);
                        intent.putExtra("bundle", b);
                        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
                        activity.startActivity(intent);
                    }
                }
            });

            btnNotNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the message text as comeFrom, so dismissPremiumDialog finishes the
                    // activity only when that text equals the schedule purchase string.
                    dismissPremiumDialog(text);
                }
            });



            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Back from the purchase screen: an open dialog closes once the purchase is made.
     */
    public void refreshPurchaseState() {
        // Unlike dismissPremiumDialog, this never finishes the activity, and it does nothing
        // unless a dialog is currently showing and the purchase flag is set.
        if (dialog != null && dialog.isShowing() && PrefsManager.getInstance().isPurchasedAdFree()) {
            dialog.dismiss();
        }
    }
}
