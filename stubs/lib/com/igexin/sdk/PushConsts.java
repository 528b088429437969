/* Stand-in for the Getui push SDK (com.igexin.sdk), written from this app's calls: the keys and kinds of the SDK's broadcasts to the app. */
package com.igexin.sdk;

public class PushConsts {

	/** Int extra saying what a broadcast carries. */
	public static final String CMD_ACTION = "action";
	/** A message: extras "payload" (byte[]), "taskid", "messageid". */
	public static final int GET_MSG_DATA = 10001;
	/** The client id: extra "clientid". */
	public static final int GET_CLIENTID = 10002;
}
