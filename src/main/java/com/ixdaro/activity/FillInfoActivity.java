/*
 * Completes a user profile from a name field and a sex toggle, keeping everything in the private
 * "config" preferences. The toggle writes the sex label and its checked state to preferences on
 * every change, and initView restores that state on entry. Confirming with a non-empty name sends
 * name, the stored sex and the stored messCode as query parameters. A reply whose "s" equals 1
 * saves the returned name, phone and id and closes the screen through the handler. Any other
 * reply, or a network failure, posts a failure message that shows a retry toast.
 */
package com.ixdaro.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.ixdaro.R;
import com.ixdaro.abs.MyRequestCallBack;
import com.ixdaro.keys.UrlUtil;
import com.ixdaro.ui.AbTitleBar;
import com.ixdaro.utils.AbStrUtil;
import com.ixdaro.utils.HttpUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.UnsupportedEncodingException;

public class FillInfoActivity extends BaseActivity implements View.OnClickListener {
	private EditText lastnameET;
	/**
	 * Message codes shared by the request callbacks and the handler below; the handler switches on
	 * these two values.
	 */
	private static final int NETWORKSUCCESS = 0;
	private static final int NETWORKFAILE = 1;
	private String name;
	private ToggleButton sex_toggle;
	/**
	 * Holds the most recent message built by a callback; each result gets a new instance from
	 * Message.obtain.
	 */
	private Message message;
	private SharedPreferences.Editor editor;
	public static final String TAG = FillInfoActivity.class.getSimpleName();// log打印常用
	AbTitleBar mAbTitleBar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_fill_info);
		// Assigns the private field declared near the end of this class; it must happen before
		// initView, which reads it straight away.
		mPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
		initTitilBar();
		initView();
	}

	private void initView() {
		lastnameET = (EditText) findViewById(R.id.lastnameet);
		sex_toggle = (ToggleButton) findViewById(R.id.sex_toggle);
		TextView comfirm_btn = (TextView) findViewById(R.id.comfirm_btn);
		comfirm_btn.setOnClickListener(this);
		sex_toggle = (ToggleButton) findViewById(R.id.sex_toggle);
		// Checked means "女士" and unchecked means "先生". The label is committed even when the user
		// never touches the toggle, so "sex" always matches the visible state before loadDate
		// reads it.
		if (mPreferences.getBoolean("sextogglestate", false) == true) {
			sex_toggle.setChecked(true);
			sex_toggle.setBackgroundResource(R.drawable.woman2man);
			editor = mPreferences.edit();
			editor.putString("sex", "女士");
			editor.commit();
		} else {
			sex_toggle.setChecked(false);
			sex_toggle.setBackgroundResource(R.drawable.man2woman);
			editor = mPreferences.edit();
			editor.putString("sex", "先生");
			editor.commit();
		}

		// Each change rewrites both the label and "sextogglestate" in one commit. The next visit
		// restores from the flag, while the request sends the label.
		sex_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (sex_toggle.isChecked() == true) {
					sex_toggle.setBackgroundResource(R.drawable.woman2man);
					editor = mPreferences.edit();
					editor.putString("sex", "女士");
					editor.putBoolean("sextogglestate", true);
					editor.commit();
					LogUtils.i("----已关闭");
				} else {
					sex_toggle.setBackgroundResource(R.drawable.man2woman);
					editor = mPreferences.edit();
					editor.putString("sex", "先生");
					editor.putBoolean("sextogglestate", false);
					editor.commit();
					LogUtils.i("----已打开");
				}
			}
		});
	}

	private void initTitilBar() {

		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText("完善资料");
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		mAbTitleBar.setTitleBarBackgroundColor(getResources().getColor(
				R.color.gray_color1));
		mAbTitleBar.setTitleTextColor(Color.parseColor("#FF0C0C0C"));
		mAbTitleBar.setLogo(R.drawable.selector_top_cancel_arrow);
		mAbTitleBar.setPadding(10, 0, 10, 0);
	}

	/**
	 * Sends the profile data collected in preferences and the field. Results reach the UI only
	 * through handler messages, never by touching views here.
	 */
	private void loadDate() throws UnsupportedEncodingException {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("name", name);
		// Reads the label written by the toggle logic; the "" default applies only if no label was
		// ever stored.
		params.addQueryStringParameter("sex", mPreferences.getString("sex", ""));
		params.addQueryStringParameter("messCode",
				mPreferences.getString("messCode", ""));
		HttpUtil http = new HttpUtil(mPreferences);
		http.send(HttpRequest.HttpMethod.POST, "http://www.buyer-portal.example" + UrlUtil.ADD,
				params, new MyRequestCallBack<String>(this) {
					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						JSONObject jsonObject = JSONObject
								.parseObject(responseInfo.result);
						// "s" arrives as text and is parsed as an int, so it must be numeric. "1"
						// takes the success path; "0" or any other number posts the failure
						// message.
						if (Integer.parseInt(jsonObject.getString("s")) == 1) {
							JSONObject dataObject = jsonObject
									.getJSONObject("d");
							String resaultName = dataObject.getString("name");
							String resaultId = dataObject.getString("id");
							String resaultphoneNum = dataObject
									.getString("phoneNum");

							// The server's values replace the locally stored name, phone and id in
							// one commit before the screen is closed.
							editor = mPreferences.edit();
							editor.putString("name", resaultName);
							editor.putString("phone", resaultphoneNum);
							editor.putString("id", resaultId);
							editor.commit();

							message = Message.obtain();
							message.what = NETWORKSUCCESS;
							handler.sendMessage(message);

						} else {
							message = Message.obtain();
							message.what = NETWORKFAILE;
							handler.sendMessage(message);
						}
					}

					// Network failures post the same code as a non-1 status, so the user sees a
					// single retry toast for both.
					@Override
					public void onFailure(HttpException error, String msg) {
						message = Message.obtain();
						message.what = NETWORKFAILE;
						handler.sendMessage(message);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comfirm_btn:
			name = lastnameET.getText().toString();
			// An empty name stops here with a toast, and no request is made.
			if (AbStrUtil.isEmpty(name)) {
				Toast.makeText(this, "姓名不可空", Toast.LENGTH_SHORT).show();
				return;
			} else {
				try {
					loadDate();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;

		default:
			break;
		}
	}

	private SharedPreferences mPreferences = null;
	/**
	 * Runs on the thread that built the activity. Success finishes the screen; failure only shows
	 * a toast, so the user can edit the name and confirm again.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NETWORKFAILE:
				Toast.makeText(FillInfoActivity.this, "网络请求失败，请重试",
						Toast.LENGTH_SHORT).show();
				break;
			case NETWORKSUCCESS:
				finish();
				break;
			}
		}
	};
}
