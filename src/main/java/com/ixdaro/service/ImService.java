/*
 * Service that returns null from onBind, so clients cannot bind to it.
 */
package com.ixdaro.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * im服务
 */
public class ImService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
