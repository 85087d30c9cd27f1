/*
 * Fetches the collection list straight from the web on a background thread, without reading or
 * writing the cache; code 0 goes to sendDataSuccess and any other code to sendDataFailure.
 */
package com.evrelin.client.other.manager;

import com.evrelin.base.vo.CollectResult;
import com.evrelin.client.common.manager.BaseManager;

public class CollectManager_NET extends BaseManager {

	@Override
	public void onExecute() {
		new Thread() {
			String url = "collectlist.php";
			CollectResult result = null;

			@Override
			public void run() {
				try {
					result = getResultWeb(url,
							CollectResult.class);
					if (result != null) {
						if (result.getCode() == 0) {
							sendDataSuccess(result);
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
