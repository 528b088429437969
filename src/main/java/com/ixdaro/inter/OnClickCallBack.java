/*
 * Declares a callback that receives the id of a click.
 */
package com.ixdaro.inter;

public interface OnClickCallBack {

	public void onClickCallBack(int clickId);
}
