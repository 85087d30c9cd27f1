/*
 * Calls message.php on a background thread without reading the cache, yet writes a code-0 reply
 * under the same key MessageManager reads, so a later MessageManager run can emit it first.
 */
package com.evrelin.client.other.manager;

import com.evrelin.base.vo.MessageResult;
import com.evrelin.client.common.manager.BaseManager;
import com.evrelin.client.uitl.UtilGsonTransform;

public class MessageManager_NET extends BaseManager{

	@Override
	public void onExecute() {
		new Thread(){
			String url = "message.php";
			MessageResult result = null;
			@Override
			public void run() {
				try {	
					result = getResultWeb(url, MessageResult.class);
					if(result!=null){
						if(result.getCode() == 0){
							sendDataSuccess(result);
							setResultLocal(url, UtilGsonTransform.toJson(result));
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
