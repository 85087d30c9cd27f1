/*
 * Loads messages from message.php on a background thread, emitting a cached copy before the web
 * reply and caching a code-0 reply again.
 */
package com.evrelin.client.other.manager;

import com.evrelin.base.vo.MessageResult;
import com.evrelin.client.common.manager.BaseManager;
import com.evrelin.client.uitl.UtilGsonTransform;

public class MessageManager extends BaseManager{

	@Override
	public void onExecute() {
		new Thread(){
			String url = "message.php";
			MessageResult result = null;
			@Override
			public void run() {
				try {
					// The cache key is the bare URL with no id, so every run of this manager reads
					// and writes one shared entry.
					result = getResultLocal(url, MessageResult.class);
					if(result != null && result.getSuccess() != null){
						sendDataSuccess(result);
					}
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
