/*
 * Calls feedback.php on a background thread, sending the parsed feebbackResult to sendDataSuccess
 * when its code is 0 and to sendDataFailure otherwise; no cache is used.
 */
package com.evrelin.client.other.manager;

import com.evrelin.base.vo.feebbackResult;
import com.evrelin.client.common.manager.BaseManager;

public class FeebBackManager extends BaseManager {

	@Override
	public void onExecute() {
		new Thread() {
			String url = "feedback.php";
			feebbackResult result = null;

			@Override
			public void run() {
				try {
					result = getResultWeb(url,
							feebbackResult.class);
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
