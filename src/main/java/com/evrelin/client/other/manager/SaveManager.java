/*
 * Calls save.php on a background thread, with no cache, and routes the SaveResult by code: 0 to
 * sendDataSuccess, anything else to sendDataFailure.
 */
package com.evrelin.client.other.manager;

import com.evrelin.base.vo.SaveResult;
import com.evrelin.client.common.manager.BaseManager;

public class SaveManager extends BaseManager {

	@Override
	public void onExecute() {
		new Thread(){
			String url = "save.php";
			SaveResult result = null;
			@Override
			public void run() {
				try {
					result = getResultWeb(url, SaveResult.class);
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
