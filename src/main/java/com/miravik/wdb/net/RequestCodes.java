package com.miravik.wdb.net;

/**
 * Activity RequestCode
 */
public class RequestCodes {
    /**
     * Codes for startActivityForResult. Each value must differ from every other here, so results
     * can be told apart. templateRequestCode shares this range.
     */
    public static int requestCode9932 = 9932;
    public static int requestCode9936 = 9936;
    public static int requestCode9940 = 9940;
    public static int requestCode9901 = 9901;
    public static int requestCode9902 = 9902;
    public static int requestCode9950 = 9950;
    public static int requestCode9951 = 9951;
    public static int requestCode9952 = 9952;
    public static int requestCode9920 = 9920;
    public static int requestCode9930 = 9930;
    public static int requestCode9942 = 9942;
    public static int requestCode9934 = 9934;
    public static int requestCode9938 = 9938;
    /**
     * 模板选择
     */
    public static int templateRequestCode = 9931;
}
