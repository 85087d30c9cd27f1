/*
 * A server answer whose success payload is kept as a JsonElement.
 */
package com.evrelin.base.vo.classify;

import com.evrelin.base.CBaseResult;
import com.google.gson.JsonElement;

public class ClassifyResult extends CBaseResult<JsonElement> {
}
