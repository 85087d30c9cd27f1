/*
 * Fetches the article list from the web on a background thread, sending a zero code as success and
 * any other code as failure, with no local read or write.
 */
package com.evrelin.client.home.manager;

import com.evrelin.base.vo.AcResult;
import com.evrelin.client.common.manager.BaseManager;

public class AcManager_NET extends BaseManager {
	@Override
	public void onExecute() {
		new Thread() {
			String url = "articlelist.php";
			AcResult result = null;

			@Override
			public void run() {
				result = getResultWeb(url, AcResult.class);
				// A null result sends neither callback.
				if (null != result) {
					if (0 == result.getCode()) {
						sendDataSuccess(result);
					} else {
						sendDataFailure(result);
					}
				}
			}
		}.start();
	}

}
