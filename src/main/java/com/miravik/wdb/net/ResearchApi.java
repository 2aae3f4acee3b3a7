/*
 * String keys to query, save and delete research entries and their questions, plus one key for a
 * research count.
 */
package com.miravik.wdb.net;

public class ResearchApi {
	
	public static String researchQuery = "research_query";
	
	public static String researchSave = "research_save";
	
	public static String researchDel = "research_del";
	
	public static String researchQuestionQuery = "research_question_query";
	
	public static String researchQuestionSave = "research_question_save"; 
	
	public static String researchQuestionDel = "research_question_del";
	
	public static String researchCount = "research_count";
	
	
	
}
