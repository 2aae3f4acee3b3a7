package com.miravik.wdb.net;

/**
 * Holds two string keys for querying and saving company information.
 */
public class CompanyApi {
	//查询公司信息
	public static String companyQuery = "company_query";
	//保存公司信息
	public static String companySave = "company_save";
	
}
