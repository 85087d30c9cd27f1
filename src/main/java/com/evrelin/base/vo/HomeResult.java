/*
 * Raw JSON payload; getSucess returns the very value getSuccess returns.
 */
package com.evrelin.base.vo;

import com.evrelin.base.CBaseResult;
import com.google.gson.JsonElement;

public class HomeResult extends CBaseResult<JsonElement> {

	public JsonElement getSucess() {
		return getSuccess();
	}
}
