/*
 * Shows the Instagram OAuth authorize page in a WebView with JavaScript enabled and keeps every
 * navigation inside that view. When a finished page's URL contains "access_token=", the token is
 * taken from the URL fragment and saved in PrefsManager under "instagram_access_token". The
 * activity then sets RESULT_OK, clears WebView cookies and finishes. A URL containing "?error"
 * finishes without a result. Load errors show errorView, and tapping it reloads the same authorize
 * URL.
 */
package com.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.socialmediavideoadsmaker.R;

import unnamed.BaseActivity;
import unnamed.PrefsManager;

public class ConnectToInstagramActivity extends BaseActivity {


    public WebView webView;
    /**
     * Set by onReceivedError and cleared on retry; while set, onPageFinished leaves the error view
     * showing.
     */
    public boolean hasError = false;
    public ProgressDialog progressDialog;
    public RelativeLayout errorView;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_to_instagram);
        webView = (WebView) findViewById(R.id.webview);
        errorView = (RelativeLayout) findViewById(R.id.errorView);
        backButton = (ImageView) findViewById(R.id.btnback);
        TextView labelError = (TextView) findViewById(R.id.labelError);
        labelError.setText(getString(R.string.err_process_webView));

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);


        // set progress bar
        showLoadingDialog();


        // reload webpage onClick on errorView
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is reset before reloading, so a successful retry hides the error view
                // in onPageFinished.
                hasError = false;
                showLoadingDialog();
                webView.clearView();
                webView.loadUrl("https://api.instagram.com/oauth/authorize/?client_id=YOUR_INSTAGRAM_CLIENT_ID&redirect_uri=http://redirect.example/&response_type=token&scope=basic&DEBUG=True");
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        try {

            webView.setWebViewClient(new WebViewClient() {


                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading the URL in this view and returning true keeps the redirect here,
                    // where onPageFinished can read the token.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (!hasError) {
                        errorView.setVisibility(View.GONE);
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    if (url.contains("access_token=")) {
                        Uri uri = Uri.EMPTY;
                        uri = Uri.parse(url);
                        String access_token = uri.getEncodedFragment();
                        // Keeps the text after the last '=' in the fragment, so a fragment
                        // "access_token=abc123" yields "abc123".
                        access_token = access_token.substring(access_token.lastIndexOf("=") + 1);
                        PrefsManager prefsManager = PrefsManager.getInstance();
                        prefsManager.editor.putString("instagram_access_token", access_token);
                        prefsManager.editor.apply();

                        Intent resultIntent = new Intent();
                        // The result intent is empty; callers read the token from PrefsManager.
                        setResult(RESULT_OK, resultIntent);


                        //region Remove all cookie of webView
                        if (Build.VERSION.SDK_INT >= 21) {

                            CookieSyncManager.createInstance(ConnectToInstagramActivity.this);
                            CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
                                @Override
                                public void onReceiveValue(Boolean value) {

                                }
                            });

                        } else {
                            CookieSyncManager.createInstance(ConnectToInstagramActivity.this);
                            CookieManager.getInstance().removeAllCookie();
                        }
                        //endregion
                        //close login window
                        finish();
                    } else if (url.contains("?error")) {
                        //close login window
                        finish();
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                    // The error view stays visible until a retry clears hasError and a page
                    // finishes loading.
                    hasError = true;
                    errorView.setVisibility(View.VISIBLE);
                }
            });


            webView.loadUrl("https://api.instagram.com/oauth/authorize/?client_id=YOUR_INSTAGRAM_CLIENT_ID&redirect_uri=http://redirect.example/&response_type=token&scope=basic&DEBUG=True");

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses and resumes the WebView together with the activity.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * Reuses one non-cancellable spinner dialog; onPageFinished dismisses it, and a retry shows it
     * again.
     */
    public void showLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.RoundedProgressDialog);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.setMessage(getString(R.string.please_wait));
                progressDialog.show();
            }
        }
    }
}
