/*
 * Fetches article details on a background thread, emitting any cached copy first and then the web
 * reply, which is cached again when its code is 0.
 */
package com.evrelin.client.other.manager;

import com.evrelin.base.vo.AcDetailsResult;
import com.evrelin.client.common.manager.BaseManager;
import com.evrelin.client.uitl.UtilGsonTransform;

public class AcDetailManager extends BaseManager {

	@Override
	public void onExecute() {
		new Thread() {
			String url = "articleinfo.php";
			AcDetailsResult result = null;

			@Override
			public void run() {
				try {
					// The cache key joins the URL and the id, so id 42 gives "articleinfo.php42";
					// a missing id joins as "null".
					result = getResultLocal(url + map.get("id"),
							AcDetailsResult.class);
					if (result != null && result.getSuccess() != null) {
						sendDataSuccess(result);
					}

					result = getResultWeb(url,
							AcDetailsResult.class);
					if (result != null) {
						if (result.getCode() == 0) {
							sendDataSuccess(result);
							setResultLocal(url + map.get("id"), UtilGsonTransform.toJson(result));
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
