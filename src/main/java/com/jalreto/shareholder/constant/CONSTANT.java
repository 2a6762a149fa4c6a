/*
 * Groups shared string constants: a location key and two code values.
 */
package com.jalreto.shareholder.constant;

public class CONSTANT {
	//当前定位
	public final static String NOW_LOCATION="now_location";
	public final static String CAN_SAN_ZHE="0";
	//搜索三者ID
	public final static String SEARCH_SANZHE_ID="1";
}
