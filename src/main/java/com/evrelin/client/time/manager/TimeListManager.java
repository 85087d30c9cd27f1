/*
 * Runs on a background thread. It first delivers any result cached under timelist.php plus the uid
 * from map, then fetches timelist.php from the web. A web result with code 0 is delivered again
 * and saved to the cache as JSON, so listeners may receive success twice; other codes go to
 * sendDataFailure.
 */
package com.evrelin.client.time.manager;

import com.evrelin.base.vo.time.TimeTreeResult;
import com.evrelin.client.common.manager.BaseManager;
import com.evrelin.client.uitl.UtilGsonTransform;

public class TimeListManager extends BaseManager {
	@Override
	public void onExecute() {
		new Thread() {
			@Override
			public void run() {
				String url = "timelist.php";
				TimeTreeResult result = null;
				try {
					// 本地
					result = getResultLocal(
							url + map.get("uid"),
							TimeTreeResult.class);
					if (result != null) {
						sendDataSuccess(result);
					}
					result = getResultWeb(url, TimeTreeResult.class);
					if (result != null) {
						if (result.getCode() == 0) {
							sendDataSuccess(result);
							setResultLocal(url + map.get("uid"),
									UtilGsonTransform.toJson(result));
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
