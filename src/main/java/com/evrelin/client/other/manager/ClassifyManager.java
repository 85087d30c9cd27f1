/*
 * Loads the category list on a background thread, emitting any cached copy keyed by URL plus id
 * before fetching from the web and caching a code-0 reply again.
 */
package com.evrelin.client.other.manager;

import com.evrelin.base.vo.classify.ClassifyResult;
import com.evrelin.client.common.manager.BaseManager;
import com.evrelin.client.uitl.UtilGsonTransform;

public class ClassifyManager extends BaseManager{

	@Override
	public void onExecute() {
		new Thread() {
			String url = "catelist.php";
			ClassifyResult result = null;

			@Override
			public void run() {
				try {
					result = getResultLocal(url + map.get("id"), ClassifyResult.class);

					if (result != null && result.getSuccess() != null) {
						sendDataSuccess(result);
					}
					// The web call runs even after a cache hit, so a listener can receive two
					// success callbacks.
					result = getResultWeb(url, ClassifyResult.class);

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
