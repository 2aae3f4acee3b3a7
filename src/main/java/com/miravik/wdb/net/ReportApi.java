/*
 * String keys for fan data, dish order and store order reports, each in a month form and a year
 * form.
 */
package com.miravik.wdb.net;

public class ReportApi {
	
	public static String fansDataMonthGet = "fans_data_month_get";
	
	public static String fansDataYearGet = "fans_data_year_get";
	
	public static String dishOrderMonthGet = "dish_order_month_get";
	
	public static String dishOrderYearGet = "dish_order_year_get";
	
	public static String storeOrderMonthGet = "store_order_month_get";
	
	public static String storeOrderYearGet = "store_order_year_get";
	
}
