/*
 * Loads the search list from searchlist.php on a background thread, emitting a cached copy under
 * the bare URL first, then the web reply, which replaces the cache when its code is 0.
 */
package com.evrelin.client.other.manager;

import com.evrelin.base.vo.SearchKeyResult;
import com.evrelin.client.common.manager.BaseManager;
import com.evrelin.client.uitl.UtilGsonTransform;

public class SearchKeyManager extends BaseManager {

	@Override
	public void onExecute() {
		new Thread(){
			String url = "searchlist.php";
			SearchKeyResult result = null;
			@Override
			public void run() {
				try {
					result = getResultLocal(url, SearchKeyResult.class);
					// A cache hit does not stop the web call, so listeners may receive two success
					// callbacks.
					if(result != null && result.getSuccess() !=null){
						sendDataSuccess(result);
					}
					
					result = getResultWeb(url, SearchKeyResult.class);
					
					if(result != null){
						if(result.getCode()==0){
							sendDataSuccess(result);
							setResultLocal(url, UtilGsonTransform.toJson(result));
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
