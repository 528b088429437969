/*
 * Drives the account screens end to end against the backend. The screens covered are the profile
 * screen's avatar change by camera or gallery through crop to upload, feedback and system
 * messages. Plain checks follow for phone-number validation, login state and the request
 * signature. MediaScanner answers the media store's call so that camera capture gets a content
 * Uri. The helpers sheet and result cover the two halves of each photo step: opening the action
 * sheet and tapping an item, then feeding back a result and reading the next activity started for
 * a result.
 */
package com.ixdaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdaro.activity.FeedbackActivity;
import com.ixdaro.activity.MyInfoActivity;
import com.ixdaro.activity.SystemMsgActivity;
import com.ixdaro.utils.AbStrUtil;
import com.ixdaro.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Extends AppTest, so each test starts with a reset backend and can use the shared login, config
 * and api helpers.
 */
public class AccountScreensTest extends AppTest {

	/** The phone's media store: Android gives a camera a content Uri for the file Uri an old app passes. */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			// Every call gets the same content Uri, whatever the method or arguments.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		/**
		 * Only call matters here; the other provider methods return empty results.
		 */
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Opens the photo sheet and taps the item; returns the intent it starts for a result. */
	private static Intent sheet(MyInfoActivity info, String item) {
		info.findViewById(R.id.login_info_layout).performClick();
		// The photo sheet is taken as the latest dialog, and its item is clicked by its visible
		// text.
		Dialog sheet = ShadowDialog.getLatestDialog();
		Drive.run(100);
		Drive.click(sheet.getWindow().getDecorView(), item);
		// Taking the next started intent consumes it, so each photo step reads only its own
		// request.
		return shadowOf(info).getNextStartedActivityForResult().intent;
	}

	/** The camera, gallery or crop screen returns; gives the intent the app then starts for a result, if any. */
	private static Intent result(Activity screen, Intent request, Intent data) {
		// Delivers RESULT_OK with data, as if the screen started for that request had returned.
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, data);
		Drive.run(100);
		ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
		// Null when the result starts nothing further, as after the final crop.
		return next == null ? null : next.intent;
	}

	/**
	 * The crop request carries the photo's Uri as data, a 100 by 100 output size, and asks for the
	 * bitmap inline.
	 */
	private static void assertCrop(Intent crop, Uri photo) {
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(photo, crop.getData());
		assertEquals(100, crop.getIntExtra("outputX", 0));
		assertEquals(100, crop.getIntExtra("outputY", 0));
		assertTrue(crop.getBooleanExtra("return-data", false));
	}

	@Test
	public void myInfoShowsTheUserAndUploadsANewAvatarFromCameraOrGallery() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's SD card
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		login();
		MyInfoActivity info = Drive.open(MyInfoActivity.class);
		assertEquals("返回 | 个人信息 | 头像 | 姓名 | 张先生 | 性别 | 先生 | 手机号 | 13800138000",
				Drive.texts(info.getWindow().getDecorView()));
		ImageView avatar = (ImageView) info.findViewById(R.id.portraitiv);
		// The avatar loads asynchronously; before any upload it is a bitmap 40 pixels wide.
		assertTrue(Drive.until(() -> avatar.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 40));

		Intent camera = sheet(info, "拍照");
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		assertTrue(camera.hasExtra(MediaStore.EXTRA_OUTPUT));
		// The camera returns no data, so the app crops the file it asked the camera to write:
		// temp_img.jpg in DB_PATH.
		Intent crop = result(info, camera, null);
		assertCrop(crop, Uri.fromFile(new File(FinalString.DB_PATH, "temp_img.jpg")));
		// The crop hands back a 100 by 100 bitmap, which the app uploads; the stored imgUrl then
		// points into the upload folder.
		result(info, crop, new Intent().putExtra("data", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
		assertTrue(Drive.until(() -> config().getString("imgUrl", "").startsWith("Public/Uploads/head/1_")));
		// the new avatar is the uploaded 100x100 image, served back from its new address
		assertTrue(Drive.until(() -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 100));

		Intent gallery = sheet(info, "上传照片");
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		assertEquals("image/*", gallery.getType());
		Uri picked = Uri.fromFile(new File(FinalString.DB_PATH, "picked.jpg"));
		// From the gallery, the picked Uri itself goes straight to crop.
		assertCrop(result(info, gallery, new Intent().setData(picked)), picked);
	}

	@Test
	public void feedbackNeedsAtLeastFiveCharactersAndIsSent() throws Exception {
		login();
		FeedbackActivity feedback = Drive.open(FeedbackActivity.class);
		TextView text = (TextView) feedback.findViewById(R.id.feed_text);
		// Four characters, one short of the minimum of five.
		text.setText("报价很快");
		feedback.findViewById(R.id.commit_feedback).performClick();
		assertEquals("您输入的文字数量少于5个", ShadowToast.getTextOfLatestToast());
		text.setText("报价很快，服务周到");
		feedback.findViewById(R.id.commit_feedback).performClick();
		assertTrue(Drive.until(feedback::isFinishing));
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		// The server echoes the sent feedback into the user's message list.
		assertTrue(api("mess/list?userId=1").toJSONString().contains("我们已收到您的反馈：报价很快，服务周到"));
	}

	@Test
	public void systemMessagesListTheUsersMessagesFromTheServer() throws Exception {
		login();
		// An inquiry adds a second system message, which lists before the welcome message.
		api("inquiry/add?userId=1&modelsId=1");
		SystemMsgActivity messages = Drive.open(SystemMsgActivity.class);
		ListView list = (ListView) messages.findViewById(R.id.sms_msg);
		assertTrue(Drive.until(() -> list.getAdapter() != null));
		ListAdapter adapter = list.getAdapter();
		assertEquals(2, adapter.getCount());
		assertTrue(Drive.texts(adapter.getView(0, null, list)).startsWith("询价已发送 | "));
		assertTrue(Drive.texts(adapter.getView(1, null, list)).matches(
				"欢迎加入 \\| \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d \\| 欢迎您，张先生！.*"));
	}

	@Test
	public void phoneNumberCheck() {
		assertTrue(AbStrUtil.isEmpty(null));
		assertTrue(AbStrUtil.isEmpty(" "));
		assertFalse(AbStrUtil.isEmpty(PHONE));
		assertTrue(AbStrUtil.isMobileNo(PHONE));
		assertTrue(AbStrUtil.isMobileNo("19912345678"));
		// Rejected: a wrong second digit, ten and twelve digits, a letter, and the empty string.
		for (String wrong : new String[] { "12800138000", "1380013800", "138001380001", "1380013800a", "" }) {
			assertFalse(wrong, AbStrUtil.isMobileNo(wrong));
		}
	}

	@Test
	public void loginStateNeedsNamePhoneSexAndId() {
		String[] keys = { "name", "phone", "sex", "id" };
		for (String missing : keys) {
			// Each round sets all four keys and then removes one, so any single missing key must
			// mean logged out.
			for (String key : keys) config().edit().putString(key, "x").commit();
			config().edit().remove(missing).commit();
			assertFalse(missing, Utils.logined(config()));
		}
		config().edit().putString("id", "1").commit();
		assertTrue(Utils.logined(config()));
		// reLogin clears the login state, so logined turns false again.
		Utils.reLogin(config());
		assertFalse(Utils.logined(config()));
	}

	@Test
	public void requestSignatureIsTheMd5OfPhoneClientIdRandomAndCode() {
		// A fixed expected value pins both the inputs and their order.
		assertEquals("b0211c732735f2679a891266846ed4ac", Utils.md5FormateString(PHONE, "cid-1", "234567", "890654321"));
	}
}
