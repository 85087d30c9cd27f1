/*
 * Fetches the category list from the web on a background thread with no cache, sending success for
 * code 0 and failure for any other code.
 */
package com.evrelin.client.other.manager;

import com.evrelin.base.vo.classify.ClassifyResult;
import com.evrelin.client.common.manager.BaseManager;

public class ClassifyManager_NET extends BaseManager{

	@Override
	public void onExecute() {
		new Thread() {
			String url = "catelist.php";
			ClassifyResult result = null;

			@Override
			public void run() {
				try {
					result = getResultWeb(url, ClassifyResult.class);
					// A null result triggers neither callback, so callers hear nothing.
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
