/*
 * Static helpers for an Android app. They cover dp conversion, styled text spans, decoding Base64
 * response bodies, saved login state in SharedPreferences, task and fragment checks, and launching
 * the package installer. inputStream2String and installApk serve UpdateManager: the first decodes
 * its server replies, the second opens the file its download saved. initLoginParams and
 * updateLoginParams share the same preference keys, and logined and reLogin share a second set.
 */
package com.ixdaro.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.ixdaro.FinalString;
import com.ixdaro.bean.User;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

/***
 * 工具类
 * */
public class Utils {
	/**
	 * Convert Dp to Pixel
	 */
	public static int dp2px(Context context,int dp) {
		// Scales by the display density and rounds, e.g. 10 dp at density 1.5 gives 15 px.
		float pxValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
		return Math.round(pxValue);    
	}
	/*检查是否包含fragment*/
	public static boolean hasFragment(FragmentManager fm, Fragment fragment) {
		if(fragment==null)
			return false;
		for (Fragment f : fm.getFragments()) {
			// Matches by simple class name only, so any fragment of the same class, or of a
			// same-named class in another package, counts as present.
			if (f.getClass().getSimpleName().equals(fragment.getClass().getSimpleName()))
				return true;
		}
		return false;
	}
	/*TextView添加颜色色段*/
	public static SpannableString addForeColorSpan(String strContent,
												   int startIndex, int endIndex, int color) {
		SpannableString msp = new SpannableString(strContent);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
		msp.setSpan(colorSpan, startIndex, endIndex,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return msp;
	}
	/**
	 * Changes the given span object in place and returns it. It also always applies 18 dp size
	 * spans to characters 2–6 and 22–26, so the text must be at least 26 characters long or
	 * setSpan throws.
	 */
	public static SpannableString addForeColorSpan(SpannableString strContent,
												   int startIndex, int endIndex, int color) {
		SpannableString msp = strContent;
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
		msp.setSpan(colorSpan, startIndex, endIndex,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new AbsoluteSizeSpan(18,true), 2, 6,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new AbsoluteSizeSpan(18,true), 22, 26,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return msp;
	}
	public static SpannableString addForeSizeSpan(SpannableString strContent,
												  int startIndex, int endIndex, int size) {
		SpannableString msp = strContent;
		msp.setSpan(new AbsoluteSizeSpan(size,true), startIndex, endIndex,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return msp;
	}
	public static SpannableString addFontSpan(String strContent,int fontSize,int startIndex,int endIndex) {
		SpannableString msp = new SpannableString(strContent);
		// Without the dip flag the size is in pixels, unlike the 18 dp spans above.
		AbsoluteSizeSpan absoluteSizeSpan=new AbsoluteSizeSpan(fontSize);
		msp.setSpan(absoluteSizeSpan, startIndex, endIndex,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return msp;
	}
	public static String showQuoteNum(Context context,int strId,String[] strParams){
		// The cast spreads the array into the varargs, so each element fills one format
		// placeholder in order.
		return  String.format(context.getString(strId), (Object[]) strParams);	
	}
	/**
	 * Each chunk becomes a String with the default charset, which is harmless for Base64 text. The
	 * whole body is then decoded, so the stream must hold Base64 and the decoded text is what is
	 * returned and logged.
	 */
	public static String inputStream2String(InputStream in) throws IOException {
		StringBuffer out = new StringBuffer();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) != -1;) {
			out.append(new String(b, 0, n));
		}
		byte[] data = Base64.decode(out.toString().getBytes(), Base64.DEFAULT);
		String text = new String(data);
		Log.i("base64", text);
		return text;
	}
	public static DisplayMetrics getDisplayData(Activity context) {
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric;
	}
	/**
	 * Reads the four profile keys that reLogin removes, each defaulting to "".
	 */
	public static boolean logined(SharedPreferences mPreferences)
	{
		String name = mPreferences.getString("name", "");
		String phoneNum = mPreferences.getString("phone", ""); 
		String sex = mPreferences.getString("sex", "");
		String id = mPreferences.getString("id", "");
		if (name!="" && phoneNum!="" && sex!="" && id!="") {
			return true;
		} else {
			return false;
		}
	}
	public static float roundToOneDecimal(float Value) {
		// new BigDecimal(float) keeps the exact binary value before rounding half-up to one place,
		// e.g. 2.25f gives 2.3.
		BigDecimal b = new BigDecimal(Value);
		float p = b.setScale(1,
				BigDecimal.ROUND_HALF_UP).floatValue();
		Log.i("result", "|" + p);
		return p;
	}

	/**
	 * Concatenates the four fields in a fixed order with no separator before hashing, so
	 * reordering them changes the digest.
	 */
	public static String md5FormateString(String phoneNum,String cid,String randomToken,String msgid) {
		StringBuilder strRegistInfo=new StringBuilder();
		strRegistInfo.append(phoneNum);
		strRegistInfo.append(cid);
		strRegistInfo.append(randomToken);
		strRegistInfo.append(msgid);

		return MD5FileUtil.getMD5String(strRegistInfo.toString());
	}
	public static void reLogin(SharedPreferences mPreferences)
	{
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.remove("name");
		editor.remove("phone");
		editor.remove("sex");
		editor.remove("id");
		editor.remove("imgUrl");
		editor.commit();
	}
	public static String getAppPackageName(Context context) {
		String PackageName=null;
		try {
			PackageName = context.getPackageName();

		} catch (Exception e) {
		}
		return PackageName;
	}

	/**
	 * Returns null unless cookieName is stored. A missing auto-login flag defaults to true and a
	 * missing token defaults to "".
	 */
	public static User initLoginParams(Context context) {
		SharedPreferences mSharedPreferences
				= AbSharedUtil.getDefaultSharedPreferences(context);
		String cookieName = mSharedPreferences.getString("cookieName", null);
		String cookiePassword = mSharedPreferences.getString("cookiePassword",null);
		Boolean autoLoginStatus = mSharedPreferences.getBoolean("autoLoginStatus", true);
		String accesstoken = mSharedPreferences.getString("accesstoken_key","");
		String accountId = mSharedPreferences.getString("userId_key",null);
		User mUser=null;
		if(cookieName!=null)
		{
			mUser=new User();
			mUser.setUserName(cookieName);
			mUser.setPassword(cookiePassword);
			mUser.setAccessToken(accesstoken);
			mUser.setAccountId(accountId);
			mUser.setAutoLoginStatus(autoLoginStatus);
		}
		return mUser;
	}
	/***
	 * 判断activity是否在TaskTop
	 * */
	public static boolean isHasActivy(Context context,Class<?> clazz){
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the most recent task is examined, and its root activity is matched by substring, so
		// a class name containing clsName also matches.
		List<ActivityManager.RunningTaskInfo> appTask = am.getRunningTasks(1);
		String clsName = clazz.getSimpleName();
		for (ActivityManager.RunningTaskInfo task : appTask) {
			ComponentName cls = task.baseActivity;
			Log.d("TopActivity", "cls:" + cls.getShortClassName());
			Log.d("ThatActivity", "chatClassName:" + clsName);
			if (cls.getShortClassName().contains(clsName)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isTopActivity(Context context,Class<?> clazz) {
		if (context == null) {
			return false;

		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> appTask = am.getRunningTasks(1);
		// Assumes the task list is non-empty, because get(0) is read without a check.
		ComponentName cn =appTask.get(0).topActivity;
		String clsName = clazz.getSimpleName();
		Log.d("TopActivity", "cls:" + cn.getShortClassName());
		Log.d("ThatActivity", "chatClassName:" + clsName);
		if(cn.getShortClassName().contains(clsName))
		{
			return true;
		}
		else
		{	
			return false;
		}
	}
	public static Fragment getTopFragment(FragmentActivity mActivity)
	{
		FragmentManager fm= mActivity.getSupportFragmentManager();
		List<Fragment> fragments=fm.getFragments();

		// Returns the first non-null entry in the manager's list order, which need not be the
		// visible fragment.
		for(Fragment mFragment:fragments)
		{
			if(mFragment!=null)
			{
				return mFragment;
			}
		}
		return null;
	}
	/**
	 * Writes the name, token and account id keys that initLoginParams reads, but not
	 * cookiePassword or autoLoginStatus. It also marks the app as started.
	 */
	public static void updateLoginParams(Context context,User user)
	{
		SharedPreferences mSharedPreferences=AbSharedUtil.getDefaultSharedPreferences(context);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString("cookieName", user.getUserName());
		mEditor.putString("accesstoken_key", user.getAccessToken());
		mEditor.putBoolean("isfirstStart", false);
		mEditor.putString("userId_key", user.getAccountId());
		mEditor.commit();
	}
	/**
	 * Reads the fixed path that UpdateManager.downloadApk writes and returns quietly if the file
	 * is absent. UpdateManager calls this only while cancelUpdate is false, so on that path the
	 * activity is always finished after the installer is launched.
	 */
	public static void installApk(boolean isCancel,Activity mContext) {
		String mSavePath=FinalString.DB_PATH+ "/"+ "ixdaro.apk";
		File apkfile = new File(mSavePath);
		if (!apkfile.exists()) {
			return;
		}
		// 通过Intent安装APK文件
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkfile),
				"application/vnd.android.package-archive");
		mContext.startActivity(intent);
		if(!isCancel)
		mContext.finish();
	}
}
