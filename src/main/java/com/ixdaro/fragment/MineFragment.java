/*
 * Shows the "mine" tab, which switches between a signed-in profile panel and a sign-in prompt
 * based on Utils.logined(mPreferences), and sends each row tap in onClick to an activity, a toast,
 * a share panel or a phone call. onCreateView inflates the layout and initView looks up and wires
 * the views; onResume applies the same visibility rule again so the panel matches the session
 * after returning from other screens. Logging out sends the stored user id to the server, and the
 * network callback only posts a message to the handler. The handler then clears the session,
 * broadcasts "unlogin_broadcast" locally and toggles the panels. The version-check task and the
 * notice dialog both call through the manager field.
 */
package com.ixdaro.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ixdaro.R;
import com.ixdaro.abs.MyRequestCallBack;
import com.ixdaro.activity.AboutUSActivity;
import com.ixdaro.activity.FeedbackActivity;
import com.ixdaro.activity.LoginActivity;
import com.ixdaro.activity.MyInfoActivity;
import com.ixdaro.activity.SystemMsgActivity;
import com.ixdaro.bean.VersionUpdateStatus;
import com.ixdaro.keys.UrlUtil;
import com.ixdaro.utils.HttpUtil;
import com.ixdaro.utils.ShareUtils;
import com.ixdaro.utils.UpdateManager;
import com.ixdaro.utils.Utils;
import com.ixdaro.utils.VersionUtil;
import com.ixdaro.widget.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.UnsupportedEncodingException;

public class MineFragment extends BaseFragment implements View.OnClickListener {
	public static final String TAG = MineFragment.class.getSimpleName();
	private Intent intent;
	private Button mine_login_bt;
	private RelativeLayout logout_layout_rl, login_layout_rl;
	private TextView usernametv;
	private CircleImageView portraitiv;
	private TextView accounttv;
	private ImageView sexiv;
	private TextView appVersion;
	private Button quitbt;
	private View view;
	/**
	 * Key passed to UMServiceFactory to get the social service held in mController, which
	 * onActivityResult uses to finish SSO authorization.
	 */
	public static final String DESCRIPTOR = "com.umeng.share";
	private ShareUtils shareUtil;

	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService(DESCRIPTOR);

	/**
	 * Message codes the handler switches on; only the logout callback in logoutOutService sends
	 * them.
	 */
	private static final int NETWORKSUCCESS = 0;
	private static final int NETWORKFAILE = 1;
	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * creates the fragment; the logout callback touches the views only by posting here.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case NETWORKSUCCESS:
				// Visibility below is chosen by reading the preferences again after reLogin, so
				// the panels show whatever session state reLogin leaves behind rather than
				// assuming a logged-out state.
				Utils.reLogin(mPreferences);
				Toast.makeText(getActivity(), "退出成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				// Sent through the local broadcast manager, so only receivers in this app that
				// listen for this action hear about the logout.
				intent.setAction("unlogin_broadcast");
				mLocalBroadcastManager.sendBroadcast(intent);

				if (Utils.logined(mPreferences)) {
					login_layout_rl.setVisibility(View.VISIBLE);
					logout_layout_rl.setVisibility(View.GONE);
					quitbt.setVisibility(View.VISIBLE);
				} else {
					login_layout_rl.setVisibility(View.GONE);
					logout_layout_rl.setVisibility(View.VISIBLE);
					quitbt.setVisibility(View.GONE);
				}
				break;
			case NETWORKFAILE:
				// Used both for transport failures and for server replies whose "s" field is not
				// 1.
				Toast.makeText(getActivity(), "网络请求失败，请重试", Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shareUtil = new ShareUtils(getActivity());
		// Called on every onCreate, so the platform is added before any share tap reaches
		// shareUtil.openBand.
		ShareUtils.addWXPlatform();
	};

	/**
	 * Fills the profile panel from the preference keys name, phone, imgUrl and sex, with an empty
	 * string for any missing key. The image path is appended to the server base address, so an
	 * empty imgUrl requests the bare base. Only the exact value "先生" selects the male icon;
	 * anything else, including empty, shows the female icon. initView calls this only when logged
	 * in.
	 */
	public void setPersonalInfo() {
		usernametv.setText(mPreferences.getString("name", ""));
		accounttv.setText(mPreferences.getString("phone", ""));
		bitmapUtils.display(portraitiv, "http://www.autodealer.example/"
				+ mPreferences.getString("imgUrl", ""));
		if (mPreferences.getString("sex", "").equals("先生")) {
			sexiv.setImageResource(R.drawable.icon_man);
		} else {
			sexiv.setImageResource(R.drawable.icon_woman);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.fragment_mine, container, false);
		// Injection runs first, and initView then assigns every field it uses itself with
		// findViewById on the same view.
		ViewUtils.inject(this, view);
		initView();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Done here because appVersion is assigned during onCreateView, which runs before this
		// callback.
		appVersion.setText(VersionUtil.getAppVersion(getActivity()));
	}

	private void initView() {
		appVersion = (TextView) view.findViewById(R.id.version);
		logout_layout_rl = (RelativeLayout) view
				.findViewById(R.id.logout_layout_rl);
		mine_login_bt = (Button) view.findViewById(R.id.mine_login_bt);
		RelativeLayout system_msg_rl = (RelativeLayout) view
				.findViewById(R.id.system_msg_rl);
		RelativeLayout favs_rl = (RelativeLayout) view.findViewById(R.id.favs_rl);
		RelativeLayout points_rl = (RelativeLayout) view
				.findViewById(R.id.points_rl);
		RelativeLayout share_rl = (RelativeLayout) view
				.findViewById(R.id.share_rl);
		// This row uses the about_us_rela id, which onClick routes to AboutUSActivity.
		RelativeLayout settings_rl = (RelativeLayout) view
				.findViewById(R.id.about_us_rela);
		RelativeLayout update_version_rl = (RelativeLayout) view
				.findViewById(R.id.update_version_rl);
		RelativeLayout call_centre_rl = (RelativeLayout) view
				.findViewById(R.id.call_centre_rl);
		mine_login_bt.setOnClickListener(this);
		system_msg_rl.setOnClickListener(this);
		favs_rl.setOnClickListener(this);
		points_rl.setOnClickListener(this);
		share_rl.setOnClickListener(this);
		settings_rl.setOnClickListener(this);
		update_version_rl.setOnClickListener(this);
		call_centre_rl.setOnClickListener(this);

		quitbt = (Button) view.findViewById(R.id.quitbt);

		login_layout_rl = (RelativeLayout) view
				.findViewById(R.id.login_layout_rl);
		portraitiv = (CircleImageView) view.findViewById(R.id.portraitiv);
		usernametv = (TextView) view.findViewById(R.id.usernametv);
		accounttv = (TextView) view.findViewById(R.id.accounttv);
		sexiv = (ImageView) view.findViewById(R.id.sexiv);

		quitbt.setOnClickListener(this);
		login_layout_rl.setOnClickListener(this);

		// The profile panel and quit button are always shown or hidden together, and the sign-in
		// prompt takes the opposite state; the handler and onResume apply the same rule.
		if (Utils.logined(mPreferences)) {
			login_layout_rl.setVisibility(View.VISIBLE);
			quitbt.setVisibility(View.VISIBLE);
			logout_layout_rl.setVisibility(View.GONE);
			setPersonalInfo();
		} else {
			login_layout_rl.setVisibility(View.GONE);
			logout_layout_rl.setVisibility(View.VISIBLE);
			quitbt.setVisibility(View.GONE);
		}
	}

	private Dialog noticeDialog;

	/**
	 * Builds the upgrade prompt for versionDetial. A compulsory update makes the dialog
	 * non-cancelable and adds no cancel button, so the only way out is "更新". That button dismisses
	 * the prompt and passes the compulsory flag and getDbUrl() to manager.showDownloadDialog.
	 */
	private void showNoticeDialog(final VersionUpdateStatus versionDetial) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("升级提示！");
		builder.setIcon(R.drawable.small_app_icon);
		builder.setMessage("发现新版本: " + versionDetial.getVersionName());
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		if (versionDetial.isCompulsoryUpdate()) {
			builder.setCancelable(false);
		} else {
			builder.setCancelable(true);
		}
		// Copied into a final local so the anonymous button listeners can read it.
		final boolean isCompulsory = versionDetial.isCompulsoryUpdate();
		builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				manager.showDownloadDialog(isCompulsory,
						new UpdateManager.CancleDialogInterface() {

							@Override
							public void clickCancleDialog() {

							}
						}, versionDetial.getDbUrl());
			}
		});
		if (!isCompulsory) {
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
		}

		// Any earlier prompt is dismissed before being replaced, so at most one notice dialog is
		// showing at a time.
		if (noticeDialog != null) {
			noticeDialog.dismiss();
			noticeDialog = builder.create();
			noticeDialog.show();
		} else {
			noticeDialog = builder.create();
			noticeDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_login_bt:// 登录
			intent = new Intent();
			intent.setClass(getActivity(), LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.login_layout_rl:// 登录后点击个人信息
			intent = new Intent();
			intent.setClass(getActivity(), MyInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.system_msg_rl:// 系统消息
			// System messages and the feedback row below need a session; without one the user is
			// sent to LoginActivity.
			if (Utils.logined(mPreferences)) {
				Intent intent = new Intent(getActivity(),
						SystemMsgActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.favs_rl:// 我的收藏
			// This row and the points row only show a "not yet available" toast.
			Toast.makeText(getActivity(), "暂未开放该功能！", Toast.LENGTH_SHORT).show();
			break;
		case R.id.points_rl:// 我的积分
			Toast.makeText(getActivity(), "暂未开放该功能！", Toast.LENGTH_SHORT).show();
			break;
		case R.id.share_rl:// 分享
			shareUtil.openBand();
			break;
		case R.id.about_us_rela:// 关于我们
			intent = new Intent();
			intent.setClass(getActivity(), AboutUSActivity.class);
			startActivity(intent);
			break;
		case R.id.update_version_rl:// 意见反馈
			if (Utils.logined(mPreferences)) {
				Intent intent = new Intent(getActivity(),
						FeedbackActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.call_centre_rl:// 联系客服
			intent = new Intent();
			// ACTION_CALL starts the call directly instead of opening the dialer, which on Android
			// requires the CALL_PHONE permission; the number comes from the phonenumber_center
			// string resource.
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri
					.parse("tel:" + getString(R.string.phonenumber_center)));
			getActivity().startActivity(intent);
			break;

		case R.id.quitbt:// 退出登录
			String userId;
			try {
				// A missing id is sent as an empty string; no check is made before the request.
				userId = mPreferences.getString("id", "");
				logoutOutService(userId);
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-applies only the visibility rule; the name, phone, portrait and sex fields are set
		// only in initView.
		if (Utils.logined(mPreferences)) {
			login_layout_rl.setVisibility(View.VISIBLE);
			logout_layout_rl.setVisibility(View.GONE);
			quitbt.setVisibility(View.VISIBLE);
		} else {
			login_layout_rl.setVisibility(View.GONE);
			logout_layout_rl.setVisibility(View.VISIBLE);
			quitbt.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends userId as a query parameter in a POST to the logout endpoint through HttpUtil, which
	 * is built with the same preferences. On success the body is parsed with fastjson, and "s"
	 * must equal 1: {"s":1} posts NETWORKSUCCESS, while {"s":0} or a body without "s" (getIntValue
	 * returns 0) posts NETWORKFAILE. Any HTTP failure also posts NETWORKFAILE.
	 */
	private void logoutOutService(String userId)
			throws UnsupportedEncodingException {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", userId);
		HttpUtil http = new HttpUtil(mPreferences);
		http.send(HttpRequest.HttpMethod.POST, "http://www.autodealer.example"
				+ UrlUtil.LOGINOUT, params,
				new MyRequestCallBack<String>(getActivity()) {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						JSONObject responsObj = JSONObject
								.parseObject(responseInfo.result);
						int success = responsObj.getIntValue("s");
						if (success == 1) {
							Message message = handler.obtainMessage();
							message.what = NETWORKSUCCESS;
							handler.sendMessage(message);
						} else {
							Message message = handler.obtainMessage();
							message.what = NETWORKFAILE;
							handler.sendMessage(message);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Message message = handler.obtainMessage();
						message.what = NETWORKFAILE;
						handler.sendMessage(message);
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		/** 使用SSO授权必须添加如下代码 */
		super.onActivityResult(requestCode, resultCode, data);
		// A handler is returned only when requestCode belongs to an SSO authorization started
		// through this controller; any other activity result is passed to super and otherwise
		// ignored.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			// The target URL is set before authorizeCallBack so the handler has it when it
			// completes the authorization.
			ssoHandler.setTargetUrl("http://www.autodealer.example");
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Runs manager.isUpdate with the check URL on a background thread. onPostExecute runs on the
	 * main thread and shows the notice dialog only when the result is non-null and
	 * isUpdateStatus() is true; it also stores the compulsory flag in isCompulsorUpdate.
	 */
	class UpdateTextTask extends AsyncTask<Void, Void, VersionUpdateStatus> {

		@Override
		protected void onPostExecute(VersionUpdateStatus result) {
			super.onPostExecute(result);
			if (null != result && result.isUpdateStatus()) {
				isCompulsorUpdate = result.isCompulsoryUpdate();
				showNoticeDialog(result);
			}
		}

		@Override
		protected VersionUpdateStatus doInBackground(Void... params) {
			return manager.isUpdate(true,
					"https://www.autodealer.example/chequan1/servicedb?type=1");
		}
	}

	/**
	 * Shared by UpdateTextTask, which asks it whether an update exists, and by the notice dialog's
	 * update button, which asks it to show the download dialog.
	 */
	private UpdateManager manager;
	private boolean isCompulsorUpdate = false;
}
