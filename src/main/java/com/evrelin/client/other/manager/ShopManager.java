/*
 * Loads goods details for the id in map on a background thread, emitting a cached copy keyed by
 * URL plus id before the web reply and caching a code-0 reply again.
 */
package com.evrelin.client.other.manager;

import com.evrelin.base.vo.ShopResult;
import com.evrelin.client.common.manager.BaseManager;
import com.evrelin.client.uitl.UtilGsonTransform;

public class ShopManager extends BaseManager {

	@Override
	public void onExecute() {
		new Thread() {

			String url = "goodsinfo.php";
			ShopResult result = null;

			@Override
			public void run() {
				try {
					// For id 5 the key is "goodsinfo.php5"; the write below must build the same
					// string for this read to hit.
					result = getResultLocal(
							url + map.get("id"), ShopResult.class);

					if (result != null && result.getSuccess() != null) {
						sendDataSuccess(result);
					}

					result = getResultWeb(url, ShopResult.class);

					if (result != null) {
						if (result.getCode() == 0) {
							sendDataSuccess(result);
							setResultLocal(url + map.get("id"),
									UtilGsonTransform.toJson(result));
						}else {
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
