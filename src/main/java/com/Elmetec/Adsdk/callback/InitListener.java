/*
 * Result of SDK start-up: Success gets the game parameters, fail the reason.
 */
package com.Elmetec.Adsdk.callback;

public interface InitListener {
	void Success(String gameParams);

	void fail(String msg);
}
