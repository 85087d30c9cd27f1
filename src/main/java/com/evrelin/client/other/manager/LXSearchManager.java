/*
 * Calls searchindex.php on a background thread, parsing into LXResult; code 0 reaches
 * sendDataSuccess, other codes sendDataFailure, and a null result or exception reaches neither.
 */
package com.evrelin.client.other.manager;

import com.evrelin.base.vo.LXResult;
import com.evrelin.client.common.manager.BaseManager;

public class LXSearchManager extends BaseManager {

	@Override
	public void onExecute() {
		new Thread() {
			String url = "searchindex.php";
			LXResult result = null;

			@Override
			public void run() {
				try {
					result = getResultWeb(url, LXResult.class);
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
