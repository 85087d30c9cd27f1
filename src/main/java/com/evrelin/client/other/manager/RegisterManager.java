/*
 * Calls users.php on a background thread and passes the RegisterResult to sendDataSuccess for code
 * 0 or sendDataFailure otherwise; a null result sends nothing and exceptions are only printed.
 */
package com.evrelin.client.other.manager;

import com.evrelin.base.vo.RegisterResult;
import com.evrelin.client.common.manager.BaseManager;

public class RegisterManager extends BaseManager{

	@Override
	public void onExecute() {
		new Thread(){
			String url = "users.php";
			RegisterResult result = null;
			@Override
			public void run() {
				try {
					result = getResultWeb(url, RegisterResult.class);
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
