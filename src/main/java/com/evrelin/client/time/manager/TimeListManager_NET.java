/*
 * Makes the same timelist.php web request as TimeListManager, without any local cache: code 0 goes
 * to sendDataSuccess, other codes go to sendDataFailure, and a null result or exception reports
 * nothing.
 */
package com.evrelin.client.time.manager;

import com.evrelin.base.vo.time.TimeTreeResult;
import com.evrelin.client.common.manager.BaseManager;

public class TimeListManager_NET extends BaseManager {
	@Override
	public void onExecute() {
		new Thread() {
			@Override
			public void run() {
				String url = "timelist.php";
				TimeTreeResult result = null;
				try {
					result = getResultWeb(url, TimeTreeResult.class);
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
