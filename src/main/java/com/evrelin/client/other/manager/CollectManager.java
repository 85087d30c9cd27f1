/*
 * Loads the collection list on a background thread, emitting a cached copy before the web reply
 * and caching a code-0 reply again; the cache key depends on whether uid is set.
 */
package com.evrelin.client.other.manager;

import com.evrelin.base.vo.CollectResult;
import com.evrelin.client.common.manager.BaseManager;
import com.evrelin.client.uitl.StrUtil;
import com.evrelin.client.uitl.UtilGsonTransform;

public class CollectManager extends BaseManager {

	@Override
	public void onExecute() {
		new Thread() {
			String url = "collectlist.php";
			CollectResult result = null;

			@Override
			public void run() {
				try {
					// When StrUtil.isEmpty reports uid empty the key is the bare URL; uid 7 gives
					// "collectlist.php7", so each user keeps a separate cached list.
					if (StrUtil.isEmpty(map.get("uid"))) {
						result = getResultLocal(url, CollectResult.class);
					} else {
						result = getResultLocal(
								url + map.get("uid"),
								CollectResult.class);
					}
					if (result != null && result.getSuccess() != null) {
						sendDataSuccess(result);
					}
					result = getResultWeb(url,
							CollectResult.class);
					if (result != null) {
						if (result.getCode() == 0) {
							sendDataSuccess(result);
							// Uses the same key choice as the read above, so the two must change
							// together.
							if (StrUtil.isEmpty(map.get("uid"))) {
								setResultLocal(url,
										UtilGsonTransform.toJson(result));
							} else {
								setResultLocal(url + map.get("uid"),
										UtilGsonTransform.toJson(result));
							}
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
