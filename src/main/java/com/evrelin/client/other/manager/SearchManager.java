/*
 * Calls searchinfo.php on a background thread and routes the AcResult by code, success for 0 and
 * failure otherwise; an exception ends the call with no callback and no printout.
 */
package com.evrelin.client.other.manager;

import com.evrelin.base.vo.AcResult;
import com.evrelin.client.common.manager.BaseManager;

public class SearchManager extends BaseManager{

	@Override
	public void onExecute() {
		new Thread(){
		
			String url = "searchinfo.php";
			AcResult result = null;
			
			@Override
			public void run() {
				try {
					
					result = getResultWeb(url, AcResult.class);
					
					if(result != null){
						if(result.getCode() == 0){
							sendDataSuccess(result);
						}else{
							sendDataFailure(result);
						}
					}
				} catch (Exception e) {
				}
			}
		}.start();
		
	}

}
