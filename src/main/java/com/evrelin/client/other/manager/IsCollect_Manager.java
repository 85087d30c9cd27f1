/*
 * Queries collectcheck.php on a background thread and reports the IsCollectResult through
 * sendDataSuccess for code 0 or sendDataFailure for any other code; a null result reports nothing.
 */
package com.evrelin.client.other.manager;

import com.evrelin.base.vo.IsCollectResult;
import com.evrelin.client.common.manager.BaseManager;

public class IsCollect_Manager extends BaseManager {

	@Override
	public void onExecute() {
		new Thread() {
			IsCollectResult result = null;
			String url = "collectcheck.php";

			@Override
			public void run() {
				try {
					result = getResultWeb(url,
							IsCollectResult.class);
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
