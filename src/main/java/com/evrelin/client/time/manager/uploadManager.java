/*
 * Sends timetree.php through the upload call on a background thread, parsed as CBaseResult; code 0
 * is reported as success, other codes as failure, and a null result or exception reports nothing.
 */
package com.evrelin.client.time.manager;

import com.evrelin.base.CBaseResult;
import com.evrelin.client.common.manager.BaseManager;

public class uploadManager extends BaseManager {
	@Override
	public void onExecute() {
		new Thread() {
			@Override
			public void run() {
				String url = "timetree.php";
				try {
					CBaseResult result = upload(url,
							CBaseResult.class);//上传文件;
					if (result != null) {
						if (result.getCode() == 0) {
							sendDataSuccess(result);
						} else {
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
