/*
 * Calls mypic.php on a background thread and sends a MinePicResult with code 0 to sendDataSuccess
 * and any other code to sendDataFailure; it neither reads nor writes the cache.
 */
package com.evrelin.client.other.manager;

import com.evrelin.base.vo.MinePicResult;
import com.evrelin.client.common.manager.BaseManager;

public class MinePicManager extends BaseManager {

	@Override
	public void onExecute() {
		new Thread() {

			String url = "mypic.php";
			MinePicResult result = null;

			@Override
			public void run() {
				result = getResultWeb(url, MinePicResult.class);
				if (result != null) {
					if (result.getCode() == 0) {
						sendDataSuccess(result);
					} else {
						sendDataFailure(result);
					}
				}
			}
		}.start();
	}

}
