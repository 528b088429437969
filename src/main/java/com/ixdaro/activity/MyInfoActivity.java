/*
 * Shows the signed-in user's profile from shared preferences and lets the user replace the
 * portrait. Tapping the portrait row opens a sheet that offers camera capture or a gallery pick.
 * The result returns through onActivityResult, which sends the image to a crop step, saves the
 * cropped bitmap to a fixed temp file under FinalString.DB_PATH and uploads it. Capture, crop and
 * upload all use that one file name, so they must stay in step. A successful upload stores the
 * returned image path under "imgUrl", the same key initView reads to show the portrait.
 */
package com.ixdaro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ixdaro.FinalString;
import com.ixdaro.R;
import com.ixdaro.abs.MyRequestCallBack;
import com.ixdaro.ui.AbTitleBar;
import com.ixdaro.utils.AbStrUtil;
import com.ixdaro.utils.FileUtils;
import com.ixdaro.utils.HttpUtil;
import com.ixdaro.utils.PhotoUtils;
import com.ixdaro.utils.PhotoUtils2;
import com.ixdaro.utils.Utils;
import com.ixdaro.widget.ActionSheetDialog;
import com.ixdaro.widget.CircleImageView;
import com.ixdaro.widget.SheetItem;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = MyInfoActivity.class.getSimpleName();
	/* 用来标识请求照相功能的activity */
	private static final int CAMERA_REQUEST_CODE = 1;
	/* 用来标识请求gallery的activity */
	private static final int IMAGE_REQUEST_CODE = 0;
	/* 取得裁剪后的图片 */
	private static final int RESULT_REQUEST_CODE = 2;

	private CircleImageView portraitiv;// 头像VIew
	private LinearLayout backLinear;

	private AbTitleBar mAbTitleBar = null;

	/**
	 * Set from the upload response: true when the server reports s == 1, false for any other
	 * reply.
	 */
	private boolean isTakePic;
	/**
	 * Read once in onCreate, with "0" as the default when no id is stored, and sent as the userId
	 * query parameter of each upload.
	 */
	private String userID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo);
		// Must run before any upload can start, because uploadFile reads this field instead of
		// reading the preferences again.
		userID = mPreferences.getString("id", "0");
		initView();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results skip the switch entirely, but super.onActivityResult is still called
		// for every result.
		if (resultCode != RESULT_CANCELED)// 0
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:// 打开相册
				// The gallery result is a content Uri, so it is resolved to a filesystem path and
				// wrapped as a file Uri before cropping, with 100, 100 as the size arguments.
				String path = PhotoUtils2.getPath(this, data.getData());
				File pickedFile = new File(path);
				PhotoUtils.startPhotoZoom(this, Uri.fromFile(pickedFile), 100, 100);
				break;
			case CAMERA_REQUEST_CODE:// 打开相机
				// 判断sdcard
				if (FileUtils.isSdcardExist()) {
					// The camera intent wrote to this file through EXTRA_OUTPUT when the SD card
					// was present, so the crop step reads it back from the same path.
					File tempFile = new File(FinalString.DB_PATH, "temp_img.jpg");
					PhotoUtils.startPhotoZoom(this, Uri.fromFile(tempFile), 100, 100);
				} else {

					Toast.makeText(this, "没有找到SDCard", Toast.LENGTH_SHORT).show();
				}
				break;
			// 剪切完成
			case RESULT_REQUEST_CODE:
				if (data != null) {
					Bitmap bitmap = PhotoUtils.setImageToView(data);

					// The cropped bitmap overwrites the same temp file, which is the file
					// uploadFile later sends.
					File file = new File(FinalString.DB_PATH, "temp_img.jpg");

					boolean saveStatus = PhotoUtils.saveBitMapToSDcard(bitmap, file.getAbsolutePath());

					// The upload only starts when saving the bitmap reports success, so a failed
					// save leaves the old portrait in place.
					if (saveStatus) {
						uploadFile();
					}

				}
				break;
			}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Posts the temp image as the headImage body part, with userId, a random number and a
	 * signature as query parameters; the signature is built from the stored phone, cid, random
	 * number and messCode.
	 */
	private void uploadFile() {
		String cid = mPreferences.getString("cid", "0");
		String phoneNum = mPreferences.getString("phone", "");
		String messCode = mPreferences.getString("messCode", "");
		SecureRandom r = new SecureRandom();
		// nextInt(999999) yields 0 to 999998 with no zero padding, so a draw of 42 is sent as
		// "42"; the same string feeds both randomNum and the signature.
		String randomStr = String.valueOf(r.nextInt(999999));

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", userID);

		String filePath = new File(FinalString.DB_PATH, "temp_img.jpg").getAbsolutePath();

		params.addBodyParameter("headImage", new File(filePath));
		params.addQueryStringParameter("randomNum", randomStr);
		params.addQueryStringParameter("sig", Utils.md5FormateString(phoneNum, cid, randomStr, messCode));

		HttpUtil http = new HttpUtil(mPreferences);
		String url = "https://www.shop.example/chequan1/file/up";
		http.send(HttpRequest.HttpMethod.POST, url, params, new MyRequestCallBack<String>(this) {

			@Override
			public void onFailure(HttpException error, String msg) {
				super.onFailure(error, msg);
				Toast.makeText(MyInfoActivity.this, "网络请求失败，请重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				JSONObject jsonResult = JSONObject.parseObject(responseInfo.result);
				// An upload counts as successful only when "s" is present and equals 1; "d" then
				// holds an image path relative to the server root.
				if (jsonResult.containsKey("s") && jsonResult.getIntValue("s") == 1) {
					String imgUrl = jsonResult.getString("d");
					// commit writes synchronously, so initView sees the new path the next time
					// this screen is opened.
					mPreferences.edit().putString("imgUrl", imgUrl).commit();
					bitmapUtils.display(portraitiv, "http://www.shop.example/" + imgUrl);
					isTakePic = true;
				} else {
					isTakePic = false;
				}
			}
		});

	}

	private void initView() {
		// 用户信息
		String name = mPreferences.getString("name", "");
		String phoneNum = mPreferences.getString("phone", "");
		String sex = mPreferences.getString("sex", "");
		mPreferences.getString("id", "");

		portraitiv = (CircleImageView) findViewById(R.id.portraitiv);
		TextView lastname = (TextView) findViewById(R.id.lastname);
		TextView sextv = (TextView) findViewById(R.id.sextv);
		ImageView sexiv = (ImageView) findViewById(R.id.sexiv);
		TextView myphonenumbertv = (TextView) findViewById(R.id.myphonenumbertv);
		backLinear = (LinearLayout) findViewById(R.id.back_rela);

		RelativeLayout updateFace = (RelativeLayout) findViewById(R.id.login_info_layout);
		updateFace.setOnClickListener(this);
		backLinear.setOnClickListener(this);

		// When no "imgUrl" is stored, the default "" makes this the bare host URL.
		bitmapUtils.display(portraitiv, "http://www.shop.example/" + mPreferences.getString("imgUrl", ""));
		lastname.setText(name);
		sextv.setText(sex);
		// Only these three values select the man drawable; any other value, including the empty
		// default, selects the women drawable.
		if (sex.equals("男") || sex.equals("先生") || sex.equals("男士")) {
			sexiv.setBackgroundResource(R.drawable.man);
		} else {
			sexiv.setBackgroundResource(R.drawable.women);
		}
		myphonenumbertv.setText(phoneNum);

	}

	private void initTitilBar() {
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText("个人信息");
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		mAbTitleBar.setTitleBarBackgroundColor(getResources().getColor(R.color.gray_color1));
		mAbTitleBar.setTitleTextColor(Color.parseColor("#FF0C0C0C"));
		mAbTitleBar.setPadding(0, 0, 0, 0);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_rela:
			finish();
			break;

		case R.id.login_info_layout: {
			// The camera label comes first and the gallery label second; the click handler below
			// tests which against 1 and 2 for those actions.
			String[] listarray = { "拍照", "上传照片" };
			List<SheetItem> mList = new ArrayList<SheetItem>();
			for (int i = 0; i < listarray.length; i++) {
				final SheetItem item = new SheetItem(listarray[i], ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
						// A which of 1 starts camera capture and a which of 2 opens the gallery;
						// any other value does nothing.
						if (which == 1) {
							// 照相
							Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// 判断存储卡是否可用，存储照片文件
							if (FileUtils.isSdcardExist()) {
								// Without an SD card no output file is set, and onActivityResult
								// then shows the missing-SDCard toast instead of cropping.
								intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FinalString.DB_PATH, "temp_img.jpg")));
							}
							startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
						} else if (which == 2) {
							// 相册
							Intent intentFromGallery = new Intent();
							intentFromGallery.setType("image/*"); // 设置文件类型
							intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
							startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
						}

					}
				});
				mList.add(item);
			}
			new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true).addSheetList(mList).show();

		}
			break;
		default:
			break;
		}

	}

	/**
	 * Returns true only for a non-empty number that AbStrUtil.isMobileNo accepts. An empty or
	 * invalid number shows its own toast and returns false.
	 */
	private boolean userPhoneCheck(String phoneNumber) {
		boolean valid = false;

		if (!AbStrUtil.isEmpty(phoneNumber)) {
			if (AbStrUtil.isMobileNo(phoneNumber)) {
				valid = true;
			} else {
				Toast.makeText(this, "号码输入不合法", Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(this, "号码不能为空", Toast.LENGTH_SHORT).show();
		}
		return valid;
	}
}
