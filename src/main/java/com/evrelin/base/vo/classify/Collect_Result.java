/*
 * Code plus an unparsed JsonElement payload, as in CBaseResult.
 */
package com.evrelin.base.vo.classify;

import com.evrelin.base.CBaseResult;
import com.google.gson.JsonElement;

public class Collect_Result extends CBaseResult<JsonElement> {
}
