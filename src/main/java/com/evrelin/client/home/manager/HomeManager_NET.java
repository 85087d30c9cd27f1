/*
 * Fetches home page data from the web on a background thread, sending a zero-code result as
 * success and storing it as JSON, and any other code as failure; nothing is read locally first.
 */
package com.evrelin.client.home.manager;

import com.evrelin.base.vo.HomeResult;
import com.evrelin.client.common.manager.BaseManager;
import com.evrelin.client.uitl.UtilGsonTransform;

public class HomeManager_NET extends BaseManager {
	
	@Override
	public void onExecute() {
		new Thread() {
			HomeResult result = null;
			String url = "index.php";
			@Override
			public void run() {
				try {
					result = getResultWeb(url, HomeResult.class);
					// Delays delivery by one second after the fetch returns.
					Thread.sleep(1000);
					if (null != result) {
						if (0 == result.getCode()) {
							sendDataSuccess(result);
							setResultLocal(url, UtilGsonTransform.toJson(result));
						} else {
							sendDataFailure(result);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

	}
}
