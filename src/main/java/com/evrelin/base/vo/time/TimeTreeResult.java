/*
 * Keeps the answer's code and its payload as a plain JsonElement.
 */
package com.evrelin.base.vo.time;

import com.evrelin.base.CBaseResult;
import com.google.gson.JsonElement;

public class TimeTreeResult extends CBaseResult<JsonElement> {
}
