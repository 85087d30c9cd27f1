/*
 * Loads position details on a background thread, keying the local copy by the url joined with the
 * "id" entry of map, so each id keeps its own stored result.
 */
package com.evrelin.client.home.manager;

import com.evrelin.base.vo.SpecialListResult;
import com.evrelin.client.common.manager.BaseManager;
import com.evrelin.client.uitl.UtilGsonTransform;

public class SpecialListManager extends BaseManager {

	@Override
	public void onExecute() {
		new Thread() {
			String url = "positioninfo.php";
			SpecialListResult result = null;

			@Override
			public void run() {
				try {

					// cached per id
					result = getResultLocal(url + map.get("id"),
							SpecialListResult.class);
					if (null != result && result.getSuccess() != null) {
						sendDataSuccess(result);
					}
					// The web request uses the bare url with no id, while the write below keys by
					// url plus id again; any nonzero code sends failure.
					result = getResultWeb(url, SpecialListResult.class);
					if (null != result) {
						if (0 == result.getCode()) {
							sendDataSuccess(result);
							setResultLocal(url + map.get("id"),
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
