/*
 * Shows a progress dialog while WebActivity's page loads. Each page start stores a new dialog in
 * activity.pd, and each finish dismisses the one currently stored. Any link navigation stops the
 * current load and then falls back to the default handling.
 */
package com.daltabex.instructions.weizhang;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
	final WebActivity activity;

	WebPageClient(final WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		activity.pd.dismiss();
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		activity.pd = activity.showProgressDialog();
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		view.stopLoading();
		return super.shouldOverrideUrlLoading(view, url);
	}
}
