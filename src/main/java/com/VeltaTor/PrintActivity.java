package com.VeltaTor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quameria.R;

/**
 * Shows the bill that the calling screen wrote to ManaraPos/index.html and sends it to the print
 * service once the page has loaded.
 */
public class PrintActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print);

        WebView webView = (WebView) findViewById(R.id.webView);
        // JavaScript draws the barcode.
        webView.getSettings().setJavaScriptEnabled(true);
        // Printing starts only in onPageFinished, because the print adapter needs the page to be
        // fully loaded.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                createWebPrintJob(view);
            }
        });
        webView.loadUrl("file://" + Environment.getExternalStorageDirectory() + "/ManaraPos/index.html");
    }

    /**
     * Same job as InvoiceActivity's: A6 paper, no minimum margins, named after the app.
     */
    private void createWebPrintJob(WebView webView) {
        PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A6)
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
        PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
        String jobName = getString(R.string.app_name) + " Print Test";
        printManager.print(jobName, printAdapter, attributes);
    }

    @Override
    public void onBackPressed() {
        // Back opens FirstActivity and does not finish this activity.
        Intent intent = new Intent(this, FirstActivity.class);
        startActivity(intent);
    }
}
