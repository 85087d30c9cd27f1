/*
 * Fetches position details from the web on a background thread, sending code zero as success and
 * anything else as failure; the url carries no id and nothing is stored locally.
 */
package com.evrelin.client.home.manager;

import com.evrelin.base.vo.SpecialListResult;
import com.evrelin.client.common.manager.BaseManager;

public class SpecialListManager_NET extends BaseManager {

	@Override
	public void onExecute() {
		new Thread() {
			String url = "positioninfo.php";
			SpecialListResult result = null;

			@Override
			public void run() {
				try {
					result = getResultWeb(url, SpecialListResult.class);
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
