/*
 * Calls email.php on a background thread and parses the reply as a CBaseResult, sending success
 * for code 0, failure otherwise, and nothing for null; exceptions are only printed.
 */
package com.evrelin.client.other.manager;

import com.evrelin.base.CBaseResult;
import com.evrelin.client.common.manager.BaseManager;

public class EmailManager extends BaseManager {

	@Override
	public void onExecute() {
		new Thread(){
			String url = "email.php";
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
