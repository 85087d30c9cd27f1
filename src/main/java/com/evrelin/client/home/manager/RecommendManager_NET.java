/*
 * Fetches the position list from the web on a background thread and sends it as success for code
 * zero or as failure otherwise, without touching the local copy.
 */
package com.evrelin.client.home.manager;

import com.evrelin.base.vo.RecommendResult;
import com.evrelin.client.common.manager.BaseManager;

public class RecommendManager_NET extends BaseManager {
	@Override
	public void onExecute() {
		new Thread() {
			String url = "positionlist.php";
			RecommendResult result = null;

			@Override
			public void run() {
				try {
					result = getResultWeb(url, RecommendResult.class);
					if (null != result) {
						if (0 == result.getCode()) {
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
