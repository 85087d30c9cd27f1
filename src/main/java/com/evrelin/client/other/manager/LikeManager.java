/*
 * Calls like.php on a background thread and routes the CBaseResult by code, success for 0 and
 * failure otherwise, with no caching and nothing sent on null.
 */
package com.evrelin.client.other.manager;

import com.evrelin.base.CBaseResult;
import com.evrelin.client.common.manager.BaseManager;

public class LikeManager extends BaseManager{

	@Override
	public void onExecute() {
		new Thread(){
			String url = "like.php";
			CBaseResult result = null;
			@Override
			public void run() {
				try {
					result = getResultWeb(url, CBaseResult.class);
					if(result != null){
						if(result.getCode() == 0){
							sendDataSuccess(result);
						}else{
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
