/*
 * Receives an exit code; after a confirmed exit the tests expect 2.
 */
package net.alvinex.sdk.api;

public interface IExitGameListener {
	void onExit(int code);
}
