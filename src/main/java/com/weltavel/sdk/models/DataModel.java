/*
 * Holds one answer: a result code and, per place, a showFlag text read through its getter.
 */
package com.weltavel.sdk.models;

import java.util.ArrayList;

/**
 * 广告位列表 /api/V3/place/list，由Gson解析
 */
public class DataModel {
	public int retCode;
	public ArrayList<DataBean> data;

	public static class DataBean {
		private String showFlag;

		public String getShowFlag() {
			return showFlag;
		}
	}
}
