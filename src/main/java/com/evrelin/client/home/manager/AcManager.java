/*
 * Loads the article list on a background thread, sending the locally read result first, then the
 * web result, which is stored back as JSON when its code is zero.
 */
package com.evrelin.client.home.manager;

import com.evrelin.base.vo.AcResult;
import com.evrelin.client.common.manager.BaseManager;
import com.evrelin.client.uitl.UtilGsonTransform;

public class AcManager extends BaseManager {

	@Override
	public void onExecute() {
		new Thread() {
			String url = "articlelist.php";
			AcResult result = null;

			@Override
			public void run() {

				result = getResultLocal(url, AcResult.class);
				// A local hit does not stop the web fetch, so listeners can receive success twice
				// in one run.
				if (null != result && result.getSuccess() != null) {
					sendDataSuccess(result);
				}
				result = getResultWeb(url, AcResult.class);
				if (null != result) {
					if (0 == result.getCode()) {
						sendDataSuccess(result);
						setResultLocal(url, UtilGsonTransform.toJson(result));
					} else {
						sendDataFailure(result);
					}
				}

			}
		}.start();
	}

}
