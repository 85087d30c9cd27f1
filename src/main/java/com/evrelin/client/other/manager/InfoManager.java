/*
 * Calls login.php on a background thread, caching a code-0 reply under the URL plus uid and
 * falling back to that cache only when the web result is null.
 */
package com.evrelin.client.other.manager;

import com.evrelin.base.vo.LoginResult;
import com.evrelin.client.common.manager.BaseManager;
import com.evrelin.client.uitl.UtilGsonTransform;

public class InfoManager extends BaseManager {

	@Override
	public void onExecute() {
		new Thread() {
			String url = "login.php";
			LoginResult result = null;

			@Override
			public void run() {
				try {
					result = getResultWeb(url, LoginResult.class);
					if (result != null) {
						if (result.getCode() == 0) {
							sendDataSuccess(result);
							setResultLocal(url + map.get("uid"),
									UtilGsonTransform.toJson(result));
						} else {
							sendDataFailure(result);
						}
					} else {
						// A failure code does not fall back here; the cached copy is emitted only
						// if its success value is non-null.
						result = getResultLocal(url + map.get("uid"),
								LoginResult.class);
						if (result != null && result.getSuccess() != null) {
							sendDataSuccess(result);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

}
