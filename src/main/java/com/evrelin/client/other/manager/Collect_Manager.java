/*
 * Calls collectinfo.php on a background thread and routes the parsed reply by code: 0 reaches
 * sendDataSuccess, anything else sendDataFailure, and a null reply reaches neither.
 */
package com.evrelin.client.other.manager;

import com.evrelin.base.vo.classify.Collect_Result;
import com.evrelin.client.common.manager.BaseManager;

public class Collect_Manager extends BaseManager{

	@Override
	public void onExecute() {
		new Thread(){
			Collect_Result result = null;
			String url = "collectinfo.php";
			@Override
			public void run() {
				try {
					result = getResultWeb(url, Collect_Result.class);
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
