/* Stand-in for xUtils 2 (com.lidroid.xutils), written from this app's calls: only named as a parameter type of
 * DefaultBitmapLoadCallBack (BitmapUtils keeps its defaults itself). */
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
