/*
 * Calls regarticle.php on a background thread and routes the SignUpResult by code, sending 0 to
 * sendDataSuccess and any other code to sendDataFailure; a null result or exception sends nothing.
 */
package com.evrelin.client.other.manager;

import com.evrelin.base.vo.SignUpResult;
import com.evrelin.client.common.manager.BaseManager;

public class SignUpManager  extends BaseManager {

	@Override
	public void onExecute() {
		new Thread(){
			String url = "regarticle.php";
			SignUpResult signUpResult = null;

			@Override
			public void run() {
				try {
					signUpResult = getResultWeb(url, SignUpResult.class);
					if(signUpResult != null){
						if(signUpResult.getCode() == 0){
							sendDataSuccess(signUpResult);
						}else{
							sendDataFailure(signUpResult);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

}
