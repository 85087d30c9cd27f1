/*
 * Loads article details on a background thread in two stages: a cached copy keyed by URL plus id
 * is emitted if its success value is non-null, then the web reply is emitted and cached again when
 * its code is 0.
 */
package com.evrelin.client.other.manager;

import com.evrelin.base.vo.AcDetailsResult;
import com.evrelin.client.common.manager.BaseManager;
import com.evrelin.client.uitl.UtilGsonTransform;

public class ContentDetailsManager extends BaseManager{

	@Override
	public void onExecute() {
		
		new Thread(){
			String url = "articleinfo.php";
			AcDetailsResult result = null;
			@Override
			public void run() {
				try {
					result = getResultLocal(url + map.get("id"), AcDetailsResult.class);
					if(result != null && result.getSuccess()!=null){
						sendDataSuccess(result);
					}
					
					result = getResultWeb(url, AcDetailsResult.class);
					if(result !=null){
						if(result.getCode()==0){
							sendDataSuccess(result);
							setResultLocal(url + map.get("id"), UtilGsonTransform.toJson(result));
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
