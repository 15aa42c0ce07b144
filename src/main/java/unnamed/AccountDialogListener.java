/*
 * Handles a Volley response carrying account JSON by building and showing an account dialog on the
 * owning AddAccountActivity. It hides the progress indicator, inflates the account layout, parses
 * the JSON into an AccountResponse and lists the one account built from it in a RecyclerView. The
 * Cancel and Ok buttons get listeners bound to the same activity. The dialog, the parsed user and
 * the account list live in the activity's fields, so the listeners read them from there. Any
 * failure while building or parsing closes the dialog if it is showing and shows a short toast.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.AddAccountActivity;

import org.json.JSONObject;

public class AccountDialogListener implements Response.Listener {
    public final AddAccountActivity activity;

    public AccountDialogListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        // Progress is hidden before the empty check, so it disappears even when no dialog follows.
        activity.dismissProgress();
        String responseText = String.valueOf(json);
        if (responseText.isEmpty()) {
            return;
        }
        try {
            View v = LayoutInflater.from(this.activity).inflate(R.layout.customedialog_account, null);
            RecyclerView recyclerView = v.findViewById(R.id.listAccount);
            TextView btnCancel = v.findViewById(R.id.btnCancel);
            TextView btnOk = v.findViewById(R.id.btnOk);
            x.a builder = new x.a(this.activity);
            builder.setView(v);
            // The dialog is stored on the activity so the button listeners and the catch below can
            // reach it and close it.
            this.activity.accountDialog = builder.create();
            this.activity.accountDialog.show();
            if (this.activity.accountDialog.getWindow() != null) {
                // A transparent colour drawable removes the default window background, so only the
                // inflated layout is visible.
                this.activity.accountDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }
            this.activity.accountDialog.setCanceledOnTouchOutside(false);
            // If parsing throws, the catch below closes the dialog and tells the user.
            this.activity.instagramUser = this.activity.gson.fromJson(responseText, AccountResponse.class);
            // Clearing first leaves exactly one entry, the account from this response, even if the
            // list held accounts from an earlier response.
            this.activity.accounts.clear();
            // The adapter wraps the activity's shared list, so the add below followed by
            // notifyDataSetChanged is what fills the rows.
            CardSelectAdapter cardSelectAdapter = new CardSelectAdapter(this.activity.accounts, this.activity, this.activity.accountHelper);
            recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
            recyclerView.setAdapter(cardSelectAdapter);
            this.activity.accounts.add(this.activity.buildInstagramAccount(this.activity.instagramUser));
            cardSelectAdapter.notifyDataSetChanged();
            btnCancel.setOnClickListener(new CancelClickListener(this.activity));
            btnOk.setOnClickListener(new OkClickListener(this.activity));
            this.activity.accountDialog.setCanceledOnTouchOutside(false);
            this.activity.accountDialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
            if (this.activity.accountDialog != null && this.activity.accountDialog.isShowing()) {
                this.activity.accountDialog.dismiss();
            }
            Toast.makeText(this.activity, "Could not load account", Toast.LENGTH_SHORT).show();
        }
    }
}
