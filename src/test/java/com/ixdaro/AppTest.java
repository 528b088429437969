package com.ixdaro;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixdaro.activity.LoginActivity;
import com.ixdaro.bean.Offline;
import com.ixdaro.utils.UnZipFile;
import com.ixdaro.utils.Utils;
import com.lidroid.xutils.DbUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import backend.Backend;

/** Base of the job tests: the backend stand-in runs from its seed state; the app's files persist between tests. */
@RunWith(AppRunner.class)
public abstract class AppTest {

	/** The seed user of the backend stand-in. */
	public static final String PHONE = "13800138000";

	@Before
	public void startBackend() {
		Backend.start();
		Backend.reset();
	}

	public static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A first install: no files of the app in DB_PATH. */
	public static void freshInstall() {
		File[] files = new File(FinalString.DB_PATH).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
	}

	/** Puts the bundled offline.db in place, as the splash screen does on a first run. */
	public static void installDb() throws Exception {
		if (!new File(FinalString.DB_PATH, "offline.db").isFile()) restoreDb();
	}

	/** Writes the bundled DB over offline.db in place: the app's open DB connections keep reading that file. */
	public static void restoreDb() throws Exception {
		File zip = new File(FinalString.DB_PATH, "offline.zip");
		try (InputStream in = app().getResources().openRawResource(R.raw.offline)) {
			Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		UnZipFile.upZipFile(zip, FinalString.DB_PATH);
	}

	/** The bundled offline.db, opened as the app opens it. */
	public static DbUtils offlineDb() throws Exception {
		installDb();
		DbUtils.DaoConfig config = new DbUtils.DaoConfig(app());
		config.setDbDir(FinalString.DB_PATH);
		config.setDbName("offline.db");
		return DbUtils.create(config);
	}

	/** The bundled DB's row of a model, read with the app's SQL. */
	public static Offline offline(int modelsId) throws Exception {
		return offlineDb().findFist(Offline.class, "select * from offline where modelsId = " + modelsId);
	}

	/** Logs the user in through the login screen with the code the server sent. */
	public static void login(String phone) {
		LoginActivity login = Drive.open(LoginActivity.class);
		((TextView) login.findViewById(R.id.username)).setText(phone);
		String before = Backend.lastCode(phone);
		login.findViewById(R.id.code_check).performClick();
		assertTrue(Drive.until(() -> Backend.lastCode(phone) != null && !Backend.lastCode(phone).equals(before)));
		((TextView) login.findViewById(R.id.password)).setText(Backend.lastCode(phone));
		login.findViewById(R.id.comfirm_btn).performClick();
		assertTrue(Drive.until(login::isFinishing));
	}

	public static void login() {
		login(PHONE);
	}

	/** Calls the server's API directly, as the user's other phone or another party would; returns the decoded JSON reply. */
	public static JSONObject api(String pathAndQuery) throws Exception {
		return JSONObject.parseObject(Utils.inputStream2String(new URL("http://www.carapp.example/chequan1/" + pathAndQuery).openStream()));
	}

	public static android.content.SharedPreferences config() {
		return app().getSharedPreferences("config", Context.MODE_PRIVATE);
	}
}
