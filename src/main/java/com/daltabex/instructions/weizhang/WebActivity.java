/*
 * Shows a web page in a WebView, chosen by the intent's "type" extra. "regist" loads the page that
 * ConsRemove gives for "viewt", under a fixed title. "accident" loads the intent's url, with an
 * optional title: the url is used as is if it starts with "http", otherwise it goes through
 * ConsRemove.host. JavaScript is on, while zoom and windows opened by scripts are off. Page events
 * go to WebPageClient and long presses to WebPageLongClickListener.
 */
package com.daltabex.instructions.weizhang;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.OverAllVariable;
import com.daltabex.instructions.base.BaseActivity;

public class WebActivity extends BaseActivity{

	private WebView webView;
	
	private TextView titleText;
	
	private TextView titleButton;
	
	@SuppressLint({ "SetJavaScriptEnabled", "InflateParams" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_page_web);
		// Adds this activity to the shared allactivity list.
		OverAllVariable.allactivity.add(this);
		titleText=(TextView) findViewById(R.id.page_title_text);
		titleButton=(TextView) findViewById(R.id.page_title_button);
		webView=(WebView) findViewById(R.id.webListView);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebPageClient(this));
		webView.setWebChromeClient(new WebChromeClient());
		webView.setOnLongClickListener(new WebPageLongClickListener(this));
		// With no type extra the page is set up but nothing is loaded.
		if(getIntent().getSerializableExtra("type")!=null){
			if(getIntent().getSerializableExtra("type").equals("regist")){
				// The title is hidden and then shown again, which leaves it visible and the title
				// button hidden.
				titleText.setVisibility(View.GONE);
				titleButton.setVisibility(View.GONE);
				titleText.setVisibility(View.VISIBLE);
				titleText.setText(R.string.xieyititle);
				webView.loadUrl(ConsRemove.get("viewt"));
			}else if(getIntent().getSerializableExtra("type").equals("accident")){
				String url=(String) getIntent().getSerializableExtra("url");
				titleText.setVisibility(View.VISIBLE);
				if(getIntent().getSerializableExtra("title")!=null){
					titleText.setText(getIntent().getSerializableExtra("title").toString());
				}
				// A url that does not start with "http" is added to a fixed base path and passed
				// through ConsRemove.host before loading.
				if(url.startsWith("http")){
					webView.loadUrl(url);
				}else{
					webView.loadUrl(ConsRemove.host("http://www.carguide.example/carbook/"+url));
				}
			}
			
		}
		
	}

}
