/* Stand-in for xUtils 2 (com.lidroid.xutils), written from this app's calls: sets each @ViewInject(id)
 * field of the handler (and of its own superclasses) to the view with that id. */
package com.lidroid.xutils;

import java.lang.reflect.Field;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

public class ViewUtils {

	public static void inject(Activity activity) {
		inject(activity, activity, null);
	}

	public static void inject(Object handler, View root) {
		inject(handler, null, root);
	}

	private static void inject(Object handler, Activity activity, View root) {
		for (Class<?> cls = handler.getClass(); cls != null; cls = cls.getSuperclass()) {
			String name = cls.getName();
			if (name.startsWith("java.") || name.startsWith("android.")) {
				break;
			}
			for (Field field : cls.getDeclaredFields()) {
				ViewInject viewInject = field.getAnnotation(ViewInject.class);
				if (viewInject == null) {
					continue;
				}
				View view = activity != null ? activity.findViewById(viewInject.value())
						: root.findViewById(viewInject.value());
				try {
					field.setAccessible(true);
					field.set(handler, view);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
