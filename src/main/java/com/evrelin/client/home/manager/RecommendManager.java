/*
 * Loads the position list on a background thread, sending any local result with non-null
 * getSuccess first and then the web result, which replaces the local copy as JSON when its code is
 * zero.
 */
package com.evrelin.client.home.manager;

import com.evrelin.base.vo.RecommendResult;
import com.evrelin.client.common.manager.BaseManager;
import com.evrelin.client.uitl.UtilGsonTransform;

public class RecommendManager extends BaseManager {
	@Override
	public void onExecute() {
		new Thread() {
			String url = "positionlist.php";
			RecommendResult result = null;

			@Override
			public void run() {
				try {
					result = getResultLocal(url, RecommendResult.class);
					if (null != result && result.getSuccess() != null) {
						sendDataSuccess(result);
					}
					result = getResultWeb(url, RecommendResult.class);
					// A null web result sends nothing more, so only the local result, if any,
					// reaches listeners.
					if (null != result) {
						if (0 == result.getCode()) {
							sendDataSuccess(result);
							setResultLocal(url, UtilGsonTransform.toJson(result));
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
