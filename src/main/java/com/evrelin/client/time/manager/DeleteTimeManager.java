/*
 * Fetches timetree.php as a CBaseResult on a background thread and reports code 0 through
 * sendDataSuccess and other codes through sendDataFailure; a null result or an exception reports
 * nothing.
 */
package com.evrelin.client.time.manager;

import com.evrelin.base.CBaseResult;
import com.evrelin.client.common.manager.BaseManager;

public class DeleteTimeManager extends BaseManager {
	@Override
	public void onExecute() {
		new Thread() {
			@Override
			public void run() {
				String url = "timetree.php";
				CBaseResult result = null;
				try {
					result = getResultWeb(url, CBaseResult.class);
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
