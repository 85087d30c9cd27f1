/*
 * Loads home page data on a background thread: a local result with non-null getSucess is sent
 * first, then the web result follows and, on code zero, is stored as JSON under "index.php".
 */
package com.evrelin.client.home.manager;

import com.evrelin.base.vo.HomeResult;
import com.evrelin.client.common.manager.BaseManager;
import com.evrelin.client.uitl.UtilGsonTransform;

public class HomeManager extends BaseManager {

	@Override
	public void onExecute() {
		new Thread() {
			HomeResult result = null;
			String url = "index.php";

			@Override
			public void run() {
				try {
					result = getResultLocal(url, HomeResult.class);
					if (null != result && result.getSucess() != null) {
						sendDataSuccess(result);
					}
					result = getResultWeb(url, HomeResult.class);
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
