/*
 * Collects free-text feedback and posts it to the server together with the stored user id.
 * Submission only starts once the text is at least five characters long. A progress view covers
 * the request. Success shows a thank-you toast and closes the screen, while failure shows the
 * message returned by the callback and leaves the text in place for another try.
 */
package com.ixdaro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdaro.R;
import com.ixdaro.abs.MyRequestCallBack;
import com.ixdaro.utils.HttpUtil;
import com.ixdaro.widget.ProgressView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout backLinear;
	private TextView feedBackTxt;
	private EditText feedContentTxt;
	private String userID;
	private HttpUtil httpUtil;
	private ProgressView progressView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		// Read once, from key "id" with "0" when it is absent, so every submission from this
		// screen sends the value held at creation time.
		userID = mPreferences.getString("id", "0");
		progressView = new ProgressView(FeedbackActivity.this, "提交中...");
		initView();
	}

	private void initView() {
		backLinear = (LinearLayout) findViewById(R.id.back_rela);
		feedBackTxt = (TextView) findViewById(R.id.commit_feedback);
		feedContentTxt = (EditText) findViewById(R.id.feed_text);
		feedBackTxt.setOnClickListener(this);
		backLinear.setOnClickListener(this);
	}

	/**
	 * Shows the progress view first and then sends userId and content as POST body fields; the two
	 * callback branches are the only places that dismiss it.
	 */
	private void commitFeedback(String inputContent) {
		progressView.show();
		httpUtil = new HttpUtil(mPreferences);
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userID);
		params.addBodyParameter("content", inputContent);
		httpUtil.send(HttpRequest.HttpMethod.POST, "http://www.buyer-portal.example/chequan1/mess/feed", params,
				new MyRequestCallBack<String>(FeedbackActivity.this) {
					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						Toast.makeText(FeedbackActivity.this, "感谢您的反馈",
								Toast.LENGTH_SHORT).show();
						// The screen is finished before the progress view is dismissed; both calls
						// run in this callback, so the dialog does not outlive the request.
						finish();
						progressView.dismiss();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						super.onFailure(error, msg);
						Toast.makeText(FeedbackActivity.this, msg,
								Toast.LENGTH_SHORT).show();
						progressView.dismiss();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_rela:
			finish();
			break;
		case R.id.commit_feedback:
			// The check counts raw characters in the field, including spaces: "abcd" (4) gets the
			// too-short toast, while "abcde" or five spaces (5) are submitted.
			if (feedContentTxt.getText().length() >= 5) {
				commitFeedback(feedContentTxt.getText().toString());
			} else {
				Toast.makeText(FeedbackActivity.this, "您输入的文字数量少于5个",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
