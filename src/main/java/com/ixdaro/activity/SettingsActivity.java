/*
 * Settings screen with a switch and a clear-cache row, both working on the "config" preferences
 * file. The switch is drawn from "adtogglestate", which defaults to on, and each change stores the
 * new state and swaps the on/off background. The clear-cache row removes every key in that file. A
 * handler maps network result codes to UI feedback.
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
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ixdaro.R;
import com.ixdaro.ui.AbTitleBar;
import com.lidroid.xutils.util.LogUtils;

/**
 * @Description:用户设置页
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {
	private static final int NETWORKSUCCESS = 0;
	private static final int NETWORKFAILE = 1;
	public static final String TAG = "SettingsActivity";
	private ToggleButton ad_toggle;

	private Message message;

	/**
	 * Opened on "config" in onCreate before initView runs, since initView reads the toggle state
	 * from it.
	 */
	private SharedPreferences mPreferences;
	private SharedPreferences.Editor editor;

	AbTitleBar mAbTitleBar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_settings);
		mPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
		initTitilBar();
		initView();

	}

	private void initView() {
		RelativeLayout wipe_cache = (RelativeLayout) findViewById(R.id.wipe_cache);
		ad_toggle = (ToggleButton) this.findViewById(R.id.ad_toggle);

		wipe_cache.setOnClickListener(this);

		// A missing key counts as on, so on first launch, or after clearing the cache, the switch
		// starts checked.
		if (mPreferences.getBoolean("adtogglestate", true)) {
			ad_toggle.setChecked(true);
			ad_toggle.setBackgroundResource(R.drawable.swich_on);

		} else {
			ad_toggle.setChecked(false);
			ad_toggle.setBackgroundResource(R.drawable.swich_off);

		}

		ad_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The state comes from ad_toggle itself rather than isChecked, and the background
				// and stored value are updated together so both stay in step.
				if (ad_toggle.isChecked()) {
					ad_toggle.setBackgroundResource(R.drawable.swich_on);
					LogUtils.i("----已关闭");
					editor = mPreferences.edit();
					editor.putBoolean("adtogglestate", true);
					editor.commit();
				} else {
					ad_toggle.setBackgroundResource(R.drawable.swich_off);
					LogUtils.i("----已打开");
					editor = mPreferences.edit();
					editor.putBoolean("adtogglestate", false);
					editor.commit();
				}
			}

		});
	}

	private void initTitilBar() {
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText("系统设置");

		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		mAbTitleBar.setTitleBarBackgroundColor(getResources().getColor(R.color.gray_color1));
		mAbTitleBar.setLogo(R.drawable.selector_top_cancel_arrow);
		mAbTitleBar.setTitleTextColor(Color.parseColor("#FF0C0C0C"));
		mAbTitleBar.setPadding(20, 0, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wipe_cache:
			Toast.makeText(SettingsActivity.this, "已经清除缓存数据", Toast.LENGTH_SHORT).show();
			// clear removes every key in "config", including "adtogglestate", so the switch reads
			// as on the next time initView runs.
			editor = mPreferences.edit();
			editor.clear();
			editor.commit();
			break;
		default:
			break;
		}
	}

	/**
	 * Messages with what NETWORKFAILE show a retry toast; NETWORKSUCCESS and any other code are
	 * ignored.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NETWORKSUCCESS:

				break;
			case NETWORKFAILE:
				Toast.makeText(SettingsActivity.this, "网络请求失败，请重试", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

}
