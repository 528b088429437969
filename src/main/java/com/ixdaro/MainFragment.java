/*
 * Hosts four tab fragments declared in the layout and swaps between them with a bottom radio
 * group, while running two background flows at startup. An AsyncTask asks UpdateManager whether a
 * newer version exists and, if so, shows an update dialog. A POST request fetches welcome-ad
 * entries and passes them through mHandler to the main thread. There, type 0 images are
 * downloaded, the full list is broadcast locally, and each successful download may add an
 * AdFragment once, guarded by a saved flag. The static currentFragment records the visible tab for
 * onRestart.
 */
package com.ixdaro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdaro.abs.MyRequestCallBack;
import com.ixdaro.activity.BaseActivity;
import com.ixdaro.activity.SettingsActivity;
import com.ixdaro.bean.PageAdBean;
import com.ixdaro.bean.VersionUpdateStatus;
import com.ixdaro.fragment.AdFragment;
import com.ixdaro.fragment.MaintenanceCarFragment;
import com.ixdaro.fragment.MineFragment;
import com.ixdaro.service.DownloadService;
import com.ixdaro.utils.AbSharedUtil;
import com.ixdaro.utils.DownloadManager;
import com.ixdaro.utils.UpdateManager;
import com.ixdaro.utils.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.List;

public class MainFragment extends BaseActivity {

	private HttpUtils httpUtils;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
	 * the first press is always treated as a first press.
	 */
	private long mExitTime;
	private RadioGroup bottomRg;// 切换选项卡
	private RadioButton rbOne;// 切换选项卡
	private RadioButton rbTwo;// 切换选项卡

	private RadioButton rbFour;
	private RadioButton rbThree;
	/**
	 * Shared field that each tab change overwrites with a fresh transaction; a transaction can be
	 * committed only once.
	 */
	private FragmentTransaction fragmentTransaction;
	private FragmentManager fragmentManager;
	/**
	 * Indices 0 to 3 match rbOne to rbFour. setInitView fills it, and the tab listener reads it.
	 */
	private Fragment[] mFragments;// 数组用来装fragment

	private UpdateManager manager;
	private boolean isCompulsorUpdate = false;

	/**
	 * Index of the visible tab, set by the tab listener and read by onRestart. Being static, it
	 * outlives this activity instance.
	 */
	public static int currentFragment = 0;

	/**
	 * Keeps the last update dialog so that a later call can dismiss it before showing a new one.
	 */
	private Dialog noticeDialog;
	private AdFragment adFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_main);
		// Must run before setFragmentIndicator, because the tab listener uses fragmentManager and
		// mFragments.
		setInitView();// 找到控件;
		setFragmentIndicator();// 初始化
	
		// 根据版本号进行版本更新
		manager = new UpdateManager(this);
		// manager has to be assigned before this, since doInBackground reads it on the worker
		// thread.
		new UpdateTextTask().execute();
		
		// Created before getPageAd, which sends its request through it.
		httpUtils = new HttpUtils();
		getPageAd();
	}

	/**
	 * Removes adFragment with a state-loss-tolerant commit, but only when Utils.hasFragment
	 * reports the given fragment as present.
	 */
	public void clearFragment(Fragment mFragment){
		if(Utils.hasFragment(fragmentManager, mFragment)){
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.remove(adFragment);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}
	
	/**
	 * The two what codes only need to differ from each other so the handler can tell ad-list
	 * messages from download-success messages.
	 */
	private static final int AD_MESSAGE = 234;
	private static final int DOLOAD_AD_SUCESS = 646;
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the activity, which is
	 * the main thread, so both cases run there.
	 */
	Handler  mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case AD_MESSAGE:
				// obj is the "d" array posted by getPageAd.
				JSONArray jsonArray = (JSONArray) msg.obj;
				List<PageAdBean> mList = JSONObject.parseArray(
						jsonArray.toString(),PageAdBean.class);
				for (final PageAdBean pageBean : mList) {
					// The type comes back as text and is parsed each time; a non-numeric value
					// throws NumberFormatException. Only type 0 starts a download.
					if(Integer.valueOf(pageBean.getType()) == 0){
						// 保存到本地文件中
						File file = new File(FinalString.DB_PATH,"temp_ad.png");
						if (file.exists()) {
							file.delete();
						}
						//下载图片；
						DownloadManager downloadManager = DownloadService
								.getDownloadManager(MainFragment.this);
						try {
							downloadManager.addNewDownload("http://www.autoshop.example/"+pageBean.getImgUrl(), "temp_ad.png",
									file.getAbsolutePath(), false, false,
									new RequestCallBack<File>() {

										@Override
										public void onSuccess(
												ResponseInfo<File> responseInfo) {
											// Sends back the bean whose image has just arrived, so
											// the AdFragment gets its matching entry.
											Message message = mHandler.obtainMessage();
											message.obj = pageBean;
											message.what = DOLOAD_AD_SUCESS;
											mHandler.sendMessage(message);
										}

										// Failures are ignored, so that entry never produces an
										// ad.
										@Override
										public void onFailure(
												HttpException error,
												String msg) {
										}
									});
						} catch (DbException e) {
							e.printStackTrace();
						}
						
					}else if(Integer.valueOf(pageBean.getType()) == 1){
						// 此类型在这里不做处理
					}else if(Integer.valueOf(pageBean.getType()) == 2){
						// 此类型在这里不做处理
					}
				}
				
				//发送广播
				Intent intent = new Intent();
				// Broadcast once per ad list, with the whole array as a string under "top_ad_key",
				// whatever the entry types are.
				intent.setAction("show_ad_img");
				Bundle bundle = new Bundle();
				bundle.putString("top_ad_key", jsonArray.toString());
				intent.putExtras(bundle);
				mLocalBroadcastManager.sendBroadcast(intent);
				
				break;
			case DOLOAD_AD_SUCESS:
				// The ad shows only if the saved flag "ad_show_status" is still false, the
				// inherited isActive is true, and the "adtogglestate" preference (default true) is
				// on.
				boolean status = AbSharedUtil.getBoolean(MainFragment.this, "ad_show_status", false);
				if(!status && isActive && mPreferences.getBoolean("adtogglestate", true)){
					PageAdBean pageBean = (PageAdBean) msg.obj;
					// Guards against adding a second AdFragment when several downloads succeed.
					if (!Utils.hasFragment(fragmentManager, adFragment)) {
						adFragment = new AdFragment();
						Bundle bundles = new Bundle();
						bundles.putSerializable("page_ad", pageBean);
						addFragment(adFragment, true,bundles);
						// The flag is saved right after adding, so later successes and later runs
						// skip the ad until this preference is cleared.
						AbSharedUtil.putBoolean(MainFragment.this, "ad_show_status", true);
					}
				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * 获取欢迎页信息
	 */
	private void getPageAd() {
		// The POST carries no parameters. Only a response whose "s" equals 1 forwards its "d"
		// array to mHandler; any other value drops it.
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://www.autoshop.example/chequan1/adinfo/welcome",
				new MyRequestCallBack<String>(this) {

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						JSONObject jsonResult = JSONObject
								.parseObject(responseInfo.result);
						if (1 == jsonResult.getIntValue("s")) {
							JSONArray jsonArray = jsonResult
									.getJSONArray("d");
							Message message = mHandler.obtainMessage();
							message.what = AD_MESSAGE;
							message.obj = jsonArray;
							mHandler.sendMessage(message);
						}
					}

					@Override
					public void onFailure(HttpException error,
							String msg) {
						// Failure handling is left entirely to MyRequestCallBack.
						super.onFailure(error, msg);
					}
				});
	}

	/**
	 * doInBackground makes the update query off the main thread. onPostExecute runs on the main
	 * thread and shows the dialog only for a non-null result whose update status is true.
	 */
	class UpdateTextTask extends AsyncTask<Void, Void, VersionUpdateStatus> {
		@Override
		protected void onPostExecute(VersionUpdateStatus result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.isUpdateStatus()) {
					isCompulsorUpdate = result.isCompulsoryUpdate();
					showNoticeDialog(result);
				}
			}
		}

		@Override
		protected VersionUpdateStatus doInBackground(Void... arg0) {
			return manager
					.isUpdate(true, "https://www.autoshop.example/chequan1/servicedb?type=1");
		}
	}

	/**
	 * Builds the update prompt. For a compulsory update the dialog cannot be cancelled and has no
	 * cancel button, so "更新" is the only way out.
	 */
	private void showNoticeDialog(final VersionUpdateStatus versionDetial) {
		// 构造对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("升级提示！");
		builder.setIcon(R.drawable.small_app_icon);

		builder.setMessage("发现新版本: " + versionDetial.getVersion());

		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

			}
		});

		final boolean isCompulsory = versionDetial.isCompulsoryUpdate();// 是否强制更新
		if (versionDetial.isCompulsoryUpdate()) {// 强制更新时不可取消
			builder.setCancelable(false);
		} else {
			builder.setCancelable(true);
		}

		// 更新
		builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 显示下载对话框
				manager.showDownloadDialog(isCompulsory,
						new UpdateManager.CancleDialogInterface() {

							@Override
							public void clickCancleDialog() {

							}
						}, versionDetial.getDbUrl());
			}
		});

		// 稍后更新
		if (!isCompulsory) {
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}
		// Replaces any earlier dialog so that only one update prompt is on screen.
		if (noticeDialog != null) {
			noticeDialog.dismiss();
			noticeDialog = builder.create();
			noticeDialog.show();
		} else {
			noticeDialog = builder.create();
			noticeDialog.show();
		}
	}

	private void setInitView() {
		// findFragmentById finds these only if fragment_main declares them. Hiding all four and
		// showing index 0 in one transaction sets the first tab's starting state.
		mFragments = new Fragment[4];
		fragmentManager = getSupportFragmentManager();
		mFragments[0] = fragmentManager.findFragmentById(R.id.fragement_main);
		mFragments[1] = fragmentManager.findFragmentById(R.id.fragement_search);
		mFragments[2] = fragmentManager
				.findFragmentById(R.id.fragement_setting);
		mFragments[3] = fragmentManager.findFragmentById(R.id.fragement_mine);
		fragmentTransaction = fragmentManager.beginTransaction()
				.hide(mFragments[0]).hide(mFragments[1]).hide(mFragments[2])
				.hide(mFragments[3]);
		fragmentTransaction.show(mFragments[0]).commit();
	}

	/**
	 * 向android.R.id.content容器中加入Fragment对象
	 * 
	 * @param fragment
	 */
	private void addFragment(Fragment fragment, boolean addbackStatus,
			Bundle bundle) {
		// The class name serves as both the back stack name and the tag.
		// popBackStackImmediate(name, 0) returns true when an entry with that name exists and pops
		// back to it; in that case nothing is added and the bundle is discarded.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		String backStackName = fragment.getClass().getName();
		boolean fragmentPopped = fragmentManager.popBackStackImmediate(
				backStackName, 0);
		if (!fragmentPopped) { // fragment not in back stack, create it.
			transaction.setCustomAnimations(R.anim.push_right_in,
					R.anim.push_right_out, R.anim.push_right_in,
					R.anim.push_right_out);
			fragment.setArguments(bundle);
			transaction
					.add(android.R.id.content, fragment, backStackName)
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			if(addbackStatus)
				transaction.addToBackStack(backStackName);
			// Allows a state-loss commit, since mHandler can call this after the activity's state
			// has been saved.
			transaction.commitAllowingStateLoss();
		}
	}

	private void setFragmentIndicator() {
		bottomRg = (RadioGroup) findViewById(R.id.bottomRg);
		rbOne = (RadioButton) findViewById(R.id.rbOne);
		rbTwo = (RadioButton) findViewById(R.id.rbTwo);
		rbThree = (RadioButton) findViewById(R.id.rbThree);
		rbFour = (RadioButton) findViewById(R.id.rbFour);

		bottomRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// 先隐藏全部fragment
				fragmentTransaction = fragmentManager.beginTransaction()
						.hide(mFragments[0]).hide(mFragments[1])
						.hide(mFragments[2]).hide(mFragments[3]);
				switch (checkedId) {
				case R.id.rbOne:
					fragmentTransaction.show(mFragments[0]).commit();
					rbOne.setSelected(true);
					rbTwo.setSelected(false);
					rbThree.setSelected(false);
					rbFour.setSelected(false);
					rbOne.setTextColor(getResources().getColor(
							R.color.line_chart));
					rbTwo.setTextColor(getResources().getColor(
							R.color.light_gray_text_color));
					rbThree.setTextColor(getResources().getColor(
							R.color.light_gray_text_color));
					rbFour.setTextColor(getResources().getColor(
							R.color.light_gray_text_color));
					currentFragment = 0;
					break;
				case R.id.rbTwo:
					currentFragment = 1;
					fragmentTransaction.show(mFragments[1]).commit();
					rbOne.setSelected(false);
					rbTwo.setSelected(true);
					rbThree.setSelected(false);
					rbFour.setSelected(false);
					rbOne.setTextColor(getResources().getColor(
							R.color.light_gray_text_color));
					rbTwo.setTextColor(getResources().getColor(
							R.color.line_chart));
					rbThree.setTextColor(getResources().getColor(
							R.color.light_gray_text_color));
					rbFour.setTextColor(getResources().getColor(
							R.color.light_gray_text_color));
					// The cast requires the fragment at index 1 to be a MaintenanceCarFragment;
					// its chart data is reloaded each time this tab is chosen.
					MaintenanceCarFragment chatLineFrag = (MaintenanceCarFragment) mFragments[1];
					chatLineFrag.getChatLineData();
					break;
				case R.id.rbThree:
					fragmentTransaction.show(mFragments[2]).commit();
					rbOne.setSelected(false);
					rbTwo.setSelected(false);
					rbThree.setSelected(true);
					rbFour.setSelected(false);
					rbOne.setTextColor(getResources().getColor(
							R.color.light_gray_text_color));
					rbTwo.setTextColor(getResources().getColor(
							R.color.light_gray_text_color));
					rbThree.setTextColor(getResources().getColor(
							R.color.line_chart));
					rbFour.setTextColor(getResources().getColor(
							R.color.light_gray_text_color));
					currentFragment = 2;
					break;
				case R.id.rbFour:
					fragmentTransaction.show(mFragments[3]).commit();
					rbOne.setSelected(false);
					rbTwo.setSelected(false);
					rbThree.setSelected(false);
					rbFour.setSelected(true);
					rbOne.setTextColor(getResources().getColor(
							R.color.light_gray_text_color));
					rbTwo.setTextColor(getResources().getColor(
							R.color.light_gray_text_color));
					rbThree.setTextColor(getResources().getColor(
							R.color.light_gray_text_color));
					rbFour.setTextColor(getResources().getColor(
							R.color.line_chart));
					currentFragment = 3;
					// The fragment at index 3 must be a MineFragment; its personal info is
					// refreshed each time this tab is chosen.
					MineFragment mineFragment = (MineFragment) mFragments[3];
					mineFragment.setPersonalInfo();
					break;
				}
			}
		});
		// Matches the first tab that setInitView shows. The listener is not triggered here because
		// no check change happens.
		rbOne.setSelected(true);
		rbTwo.setSelected(false);
		rbThree.setSelected(false);
		rbFour.setSelected(false);
		rbOne.setTextColor(getResources().getColor(R.color.line_chart));
		rbTwo.setTextColor(getResources()
				.getColor(R.color.light_gray_text_color));
		rbThree.setTextColor(getResources().getColor(
				R.color.light_gray_text_color));
		rbFour.setTextColor(getResources()
				.getColor(R.color.light_gray_text_color));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Example: with mExitTime at 0, a press at 10000 ms gives a gap of 10000, which is over
		// 1234, so the toast shows and mExitTime becomes 10000. A press at 10800 gives a gap of
		// 800 and calls finish. Returning true stops the default back action.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 两次按返回键间隔不超过1234毫秒才退出应用
			if ((System.currentTimeMillis() - mExitTime) > 1234) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				// 将系统当前的时间赋值给mExitTime
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// When the user comes back to this activity with the fourth tab visible, the personal info
		// is refreshed.
		if (currentFragment == 3) {
			MineFragment mineFragment = (MineFragment) mFragments[3];
			mineFragment.setPersonalInfo();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
