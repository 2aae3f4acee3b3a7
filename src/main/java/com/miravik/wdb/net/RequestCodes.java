package com.miravik.wdb.net;

/**
 * Activity RequestCode
 */
public class RequestCodes {
    /**
     * Codes for startActivityForResult. Each value must differ from every other here, so results
     * can be told apart. templateRequestCode shares this range.
     */
    public static int requestCodeA = 9932;
    public static int requestCodeB = 9936;
    public static int requestCodeC = 9940;
    public static int requestCodeD = 9901;
    public static int requestCodeE = 9902;
    public static int requestCodeF = 9950;
    public static int requestCodeG = 9951;
    public static int requestCodeH = 9952;
    public static int requestCodeI = 9920;
    public static int requestCodeJ = 9930;
    public static int requestCodeK = 9942;
    public static int requestCodeL = 9934;
    public static int requestCodeM = 9938;
    public static int requestCodeLocation = 9960;
    public static int requestCodeInnerLink = 9961;
    public static int requestCodeCoupon = 9962;
    /**
     * 模板选择
     */
    public static int templateRequestCode = 9931;
}
