/*
 * Logs a user in with a phone number and an SMS verification code. Tapping code_check validates
 * the number, starts a 60-second resend countdown and requests a code through loadDate. Tapping
 * confirm validates the number again, requires a non-empty code and a ticked agreement box, then
 * calls loginService. A full login stores the profile in the "config" preferences, and handler
 * then sends the "login_broadcast" local broadcast and closes the screen. If the reply carries an
 * "m" object, only the phone and code are saved and FillInfoActivity is opened instead. phoneNum
 * is written by onClick and read by loadDate, so a code request always uses the number most
 * recently validated.
 */
package com.ixdaro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ixdaro.R;
import com.ixdaro.abs.MyRequestCallBack;
import com.ixdaro.keys.KeysUtil;
import com.ixdaro.keys.UrlUtil;
import com.ixdaro.ui.AbTitleBar;
import com.ixdaro.utils.AbStrUtil;
import com.ixdaro.utils.HttpUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;

/**
 * 登录界面
 * 
 */
@SuppressLint({ "HandlerLeak", "HandlerLeak" })
@SuppressWarnings("deprecation")
public class LoginActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * tag
	 */
	public static final String TAG = LoginActivity.class.getSimpleName(); // TAG

	private static final String MESSAGECENTERNUMBER = "106900000000"; // 输入信息中心号码
	
	// Codes used by handler. NETWORKSUCCESS and NETWORKFAILE have cases there; CODESUCCESS has
	// none, so it falls to the default branch and nothing happens.
	private static final int NETWORKSUCCESS = 0;
	private static final int NETWORKFAILE = 1; 
	private static final int CODESUCCESS = 2;
	
	AbTitleBar mAbTitleBar = null;

	// param
	private AutoCompleteTextView username; // 用户名
	private EditText password;// 密码

	private CheckBox login_checkbox; // 协议
	private TextView code_check; // 获取验证码

	private TextView confirm_btn; // 确认登录
	
	private String phoneNum; // 电话号码
	// Holds the integer "d" from the code reply as a decimal string. fastjson's getIntValue yields
	// 0 when "d" is absent.
	private String requestCheckCode; // 服务器返回的校验码
	// Kept in a field so onDestroy can cancel it. It is replaced each time timeRun runs.
	private CountDownTimer downTimer; // 重发验证码倒计时
	
	
	/**
	 * SharedPreferences 
	 */
	private SharedPreferences mPreferences = null;
	// Set afresh from mPreferences before each write in loginService.
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setAbContentView(R.layout.activity_login);
		
		// 获取mPreferences对象
		mPreferences = getSharedPreferences("config", MODE_PRIVATE);

		initTitilBar();

		initView();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onTick and onFinish from touching code_check after the activity is
		// destroyed.
		if (downTimer != null) {
			downTimer.cancel();
		}
		super.onDestroy();
	}

	
	/**
	 * 初始化View
	 */
	private void initView() {

		username = (AutoCompleteTextView) findViewById(R.id.username);
		code_check = (TextView) findViewById(R.id.code_check);

		password = (EditText) findViewById(R.id.password);

		login_checkbox = (CheckBox) findViewById(R.id.login_checkbox);

		confirm_btn = (TextView) findViewById(R.id.comfirm_btn);

		confirm_btn.setOnClickListener(this);
		code_check.setOnClickListener(this);
		login_checkbox.setOnClickListener(this);
	}

	/**
	 * 初始化顶部状态栏
	 */
	private void initTitilBar() {

		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText("登录嗒嗒买车");
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		mAbTitleBar.setTitleBarBackgroundColor(getResources().getColor(
				R.color.gray_color1));
		mAbTitleBar.setTitleTextColor(Color.parseColor("#FF0C0C0C"));
		mAbTitleBar.setLogo(R.drawable.selector_top_cancel_arrow);
		mAbTitleBar.setPadding(0, 0, 0, 0);
	}



	/**
	 * 获取验证码，请求服务器
	 * 
	 * @throws UnsupportedEncodingException
	 */
	private void loadDate() throws UnsupportedEncodingException {

		RequestParams params = new RequestParams();
		params.addQueryStringParameter(KeysUtil.PHONENUM, phoneNum);

		HttpUtil httpUtil = new HttpUtil(mPreferences);
		// 发送请求
		httpUtil.send(HttpRequest.HttpMethod.POST,  "https://www.carshop.example" + UrlUtil.getCheckCode,
				params, new MyRequestCallBack<String>(this) {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						JSONObject jsonObject = JSONObject
								.parseObject(responseInfo.result);
						int result = jsonObject.getIntValue("s");
						if (result == 1) {
							// 校验码
							requestCheckCode = String
									.valueOf(jsonObject.getIntValue("d"));
							Toast.makeText(LoginActivity.this, "验证码已发送",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(LoginActivity.this, "请求异常，请重试",
									Toast.LENGTH_SHORT).show();
						}
						
						Message message = handler.obtainMessage();
						message.what = CODESUCCESS;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Message message = handler.obtainMessage();
						message.what = NETWORKFAILE;
						handler.sendMessage(message);
					}
				});
	}

	/**
	 * 获取验证码，计时器
	 */
	private void timeRun(){
		try {
			// Lasts 60 000 ms and ticks every 1000 ms. Integer division drives the label: 59 400
			// ms shows "59秒可重发". The button is made unclickable on every tick and clickable again
			// only in onFinish.
			downTimer = new CountDownTimer(60 * 1000, 1000) {
				
				@Override
                public void onTick(long millisUntilFinished) {
					code_check.setClickable(false);
					code_check.setText(millisUntilFinished / 1000 + "秒可重发");
                }
 
                @Override
                public void onFinish() {
                	code_check.setText("获取验证码");
                	code_check.setClickable(true);
                }
            };
            // The countdown starts before the request is sent. A failed request therefore does not
            // unlock the button; the user still waits out the full minute.
            downTimer.start();
			
            loadDate();

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comfirm_btn:

			// 首先判断电话号码
			phoneNum = username.getText().toString();
			
			// userPhoneCheck shows its own toast when it fails, so this branch needs no else.
			if(userPhoneCheck(phoneNum)){
				
				// The code typed in the password field is sent to the server as is. Checking its
				// value is left to the login service.
				String codeTest = password.getText().toString();
				// 判断校验码
				if (codeTest.isEmpty()) {
					Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
				} else {
					// 判断checkbox
					if (login_checkbox.isChecked()) {
						// 检验校验码
						String checkCode = password.getText().toString();
						if (!checkCode.isEmpty() && checkCode.length() > 0) {
							// 校验码不为"" 且 大于零
							loginService(phoneNum, checkCode);
						} else {
							Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(this, "您还没有勾选协议复选框", Toast.LENGTH_SHORT).show();
					}
				}
			}
			
			break;
		case R.id.code_check:

			// 首先判断电话号码
			phoneNum = username.getText().toString();
			// The same phone validation guards the code request, so no timer starts and no request
			// is sent for an empty or invalid number.
			if (userPhoneCheck(phoneNum)) {

				// 调用计时器
				timeRun();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 登录服务
	 */
	private void loginService(final String phone, final String messCode) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter(KeysUtil.PHONENUM, phone);
		params.addQueryStringParameter(KeysUtil.MESSCODE, messCode);
		HttpUtil httpUtil = new HttpUtil(mPreferences);

		// 发送请求
		httpUtil.send(HttpRequest.HttpMethod.POST, "https://www.carshop.example" + UrlUtil.login, params,
				new MyRequestCallBack<String>(this) {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						JSONObject jsonObject = JSONObject
								.parseObject(responseInfo.result);
						
						int result = jsonObject.getIntValue("s"); 
						if(result == 1){
							
							// A missing or null "m" means the reply's "d" holds a complete
							// profile. Any "m" object sends the user to fill in their details.
							if(jsonObject.getJSONObject("m") == null){
								
								// 登录成功
								// 存放用户数据
								JSONObject obj_info = jsonObject.getJSONObject("d");
								// Saves the profile fields that other screens read back from
								// "config". For example, "id" is sent as userId by
								// MyAdviserActivity.
								editor = mPreferences.edit();
								editor.putString("phone", obj_info.getString("phoneNum"));
								editor.putString("name", obj_info.getString("name"));
								editor.putString("sex", obj_info.getString("sex"));
								editor.putString("id", obj_info.getString("id"));
								editor.putString("messCode", obj_info.getString("messCode"));
								editor.putString("imgUrl", obj_info.getString("imgUrl"));
								
								// commit writes synchronously, so the profile is on disk before
								// the success message reaches handler and other screens react to
								// the broadcast.
								editor.commit();
								
								Message message = handler.obtainMessage();
								message.what = NETWORKSUCCESS;
								handler.sendMessage(message);
								
								
								
							}else{
								// 信息不完整
								editor = mPreferences.edit();
								// Only the phone and code typed here are saved, so
								// FillInfoActivity can complete the registration with them.
								editor.putString("phone", phone);
								editor.putString("messCode", messCode);
								editor.commit();
								
								Intent intent = new Intent();
								intent.setClass(LoginActivity.this, FillInfoActivity.class);
								startActivity(intent);
								
								// Closing login keeps the Back button from returning to it from
								// FillInfoActivity.
								finish();
							}
							
						}else{
							// 登录异常
							Toast.makeText(LoginActivity.this, "请求异常，请重试", Toast.LENGTH_SHORT).show();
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

	/**
	 * 判断电话号码
	 * 
	 * @param phoneNumber
	 * @return
	 */
	private boolean userPhoneCheck(String phoneNumber) {

		// Returns true only for a non-empty number that AbStrUtil.isMobileNo accepts. Each failing
		// case shows a toast: one for an empty number, another for an invalid one.
		boolean isRight = false;
		if (!AbStrUtil.isEmpty(phoneNumber)) {
			if (AbStrUtil.isMobileNo(phoneNumber)) {
				isRight = true;
			} else {

				Toast.makeText(this, "号码输入不合法", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "号码不能为空", Toast.LENGTH_SHORT).show();
		}

		return isRight;
	}

	
	// 处理信息
	public Handler handler = new Handler(){

		// Runs on the UI thread, because the handler is created during field initialisation of the
		// activity.
		public void handleMessage(android.os.Message msg) {
			
			switch (msg.what) {
			case NETWORKSUCCESS:
				
				// 发送登录广播,页面跳转
				Intent broadintent = new Intent();
                broadintent.setAction("login_broadcast");
                // mLocalBroadcastManager is inherited. The broadcast stays inside this app's
                // process, letting receivers elsewhere react to the login before this screen
                // closes.
                mLocalBroadcastManager.sendBroadcast(broadintent);
                
                finish();
                
				break;
			case NETWORKFAILE:
				
				Toast.makeText(LoginActivity.this, "网络请求失败，请重试", Toast.LENGTH_SHORT).show();
				
				break;

			default:
				break;
			}
			
		};
	};
}
