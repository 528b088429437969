/* Stand-in for the Umeng social SDK (com.umeng.socialize), written from this app's calls: anything that can be shared as media (an image, a WeChat circle share). */
package com.umeng.socialize.media;

public interface UMediaObject {
}
