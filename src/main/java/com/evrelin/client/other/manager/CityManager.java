/*
 * Loads the city list on a background thread, preferring the web: a code-0 reply is emitted and
 * cached under the bare URL, and any other code is reported as failure.
 */
package com.evrelin.client.other.manager;

import com.evrelin.base.vo.city.CityResult;
import com.evrelin.client.common.manager.BaseManager;
import com.evrelin.client.uitl.UtilGsonTransform;

public class CityManager extends BaseManager {

	@Override
	public void onExecute() {
		new Thread() {

			String url = "citylist.php";
			CityResult result = null;

			@Override
			public void run() {

				try {
					result = getResultWeb(url,
							CityResult.class);
					if (result != null) {
						if (result.getCode() == 0) {
							sendDataSuccess(result);
							setResultLocal(url, UtilGsonTransform.toJson(result));
						} else {
							sendDataFailure(result);
						}
					}else{
						// The cache is read only when the web call yields null, so a failure code
						// never falls back to it.
						result = getResultLocal(url, CityResult.class);
						if(result != null){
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
