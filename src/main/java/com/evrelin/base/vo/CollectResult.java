/*
 * Keeps the success payload as a JsonElement; code comes from CBaseResult.
 */
package com.evrelin.base.vo;

import com.evrelin.base.CBaseResult;
import com.google.gson.JsonElement;

public class CollectResult extends CBaseResult<JsonElement> {
}
