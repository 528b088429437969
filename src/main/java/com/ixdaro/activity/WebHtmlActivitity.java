/*
 * Hosts an activity page in a WebView whose title bar follows the page title, and lets the page
 * start a share to the circle platform. onCreate builds the title bar, the share controller and
 * its platform, then loads the "web_path" extra with the stored user id and status 0 appended. The
 * page calls sharePage through the "js_Interface" bridge. directShare posts the content and, when
 * the platform reports 200, reloads the same page with status 1. Links stay inside the view, tel:
 * links open the dialer, and Back walks the web history before leaving.
 */
package com.ixdaro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixdaro.R;
import com.ixdaro.ui.AbTitleBar;
import com.ixdaro.utils.ShareUtils;
import com.ixdaro.utils.SocialShare;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;

public class WebHtmlActivitity extends BaseActivity {
	private WebView shopView;
	private RelativeLayout processRela;
	/**
	 * The base page address, kept so the share callback can reload it with a new status.
	 */
	private String adWebPath;
	private AbTitleBar mAbTitleBar;
	private SocialShare mControllerShare;
	
	private void initTitilBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText("活动");
		mAbTitleBar.setTitleTextColor(Color.parseColor("#FF0C0C0C"));
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER_VERTICAL, Gravity.CENTER_HORIZONTAL);
		mAbTitleBar.setTitleBarBackgroundColor(getResources().getColor(R.color.gray_color1));
		mAbTitleBar.setLogo(R.drawable.selector_top_cancel_arrow);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_webview_html);
		initTitilBar();
		initView();
		
		// The share controller and its platform are set up before the page loads, so that
		// sharePage can use them.
		mControllerShare = new SocialShare(this, false);
		ShareUtils.addWXPlatform();
		
		
		// Without this extra no page is loaded and shopView stays null, which onKeyDown checks
		// for.
		if(getIntent().hasExtra("web_path")){
			adWebPath = getIntent().getStringExtra("web_path");
			initWebView(adWebPath);
		}
	}
	
	private void initView() {
		processRela = (RelativeLayout) findViewById(R.id.progress_rela);
	}
	
	private void initWebView(String browserUrl) {
		// With no stored id, "base" becomes "base?userid=0&status=0". The query is appended after
		// a bare "?", so the base address carries no query of its own.
		final String userUrl = browserUrl+"?userid="+mPreferences.getString("id", "0")+"&status="+0;
		shopView = (WebView) findViewById(R.id.webview);
		// Clears the cache and the back list, so the page is fetched fresh and Back starts from
		// this page.
		shopView.clearCache(true);
		shopView.clearHistory();
		shopView.getSettings().setJavaScriptEnabled(true);
		shopView.setWebViewClient(new WebViewClient(){
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any URL containing "tel:" goes to the dialer and everything else loads in this
				// view. Returning true keeps the WebView from handling the navigation itself.
				if (url.indexOf("tel:") > -1) {
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
				} else {
					shopView.loadUrl(url);
				}
				return true;
			};
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The progress overlay is shown when a page starts, and hidden when it finishes,
				// when it fails, or when a title arrives.
				processRela.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				processRela.setVisibility(View.GONE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				processRela.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}
			
		} );
		shopView.setWebChromeClient(new WebChromeClient(){

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Window progress runs from 0 to 10000 while newProgress runs from 0 to 100, so 45
				// becomes 4500.
				WebHtmlActivitity.this.getWindow().setFeatureInt(Window.FEATURE_PROGRESS,newProgress*100);
			}
			
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				processRela.setVisibility(View.GONE);
				mAbTitleBar.setTitleText(view.getTitle());
			}
			
		});
		
		// Exposes the object to the page as js_Interface; only its @JavascriptInterface methods
		// can be called from script.
		shopView.addJavascriptInterface(getHtmlObject(), "js_Interface");
		
		shopView.loadUrl(userUrl);
	}
	
	public Object getHtmlObject(){
		
		return new Object(){
			@JavascriptInterface
			public String sharePage(String webPath){
				Toast.makeText(WebHtmlActivitity.this, webPath, Toast.LENGTH_SHORT).show();
				directShare(SHARE_MEDIA.WEIXIN_CIRCLE,webPath);
				return "";
			}
		};
	}
	/**
	 * Builds circle content from fixed text, the app icon and webPath as the link. It then shares
	 * directly to platFomr without a chooser.
	 */
	private void directShare(SHARE_MEDIA platFomr , String webPath) {
		UMImage urlImage = new UMImage(this, R.drawable.small_app_icon);
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent("来自示例应用，让你买车更便捷！");
		circleMedia.setTitle("示例应用");
		circleMedia.setShareMedia(urlImage);
		circleMedia.setTargetUrl(webPath);
		// 设置朋友圈分享的内容
		mControllerShare.setShareMedia(circleMedia);
		mControllerShare.getController().directShare(WebHtmlActivitity.this, platFomr, new SocializeListeners.SnsPostListener() {
			
			@Override
			public void onStart() {}
			
			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				String showText = null;
				// Any code other than 200 is shown to the user along with the code. On 200 the
				// page is requested again with status=1.
				if (eCode != 200) {
					showText = "分享失败 [" + eCode + "]";
					Toast.makeText(WebHtmlActivitity.this, showText, Toast.LENGTH_SHORT).show();
				} else {
					showText = "";
					shopView.loadUrl(adWebPath+"?userid="+mPreferences.getString("id", "0")+"&status="+1);
				}
			}
		});
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the web history while it has entries, and otherwise falls back to the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && shopView != null && shopView.canGoBack()) {
			shopView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
