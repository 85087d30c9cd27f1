/*
 * Expects success as an object whose list array holds the cities, each read into a CityVO.
 */
package com.evrelin.base.vo.city;

import com.evrelin.base.CBaseResult;

import java.util.List;

public class CityResult extends CBaseResult<CityResult.CityList> {

	public static class CityList {

		private List<CityVO> list;

		public List<CityVO> getList() {
			return list;
		}
	}
}
