/*
 * Request codes passed to startActivityForResult and compared in result handlers; TemplatePicker
 * both sends and matches templateRequestCode.
 */
package com.miravik.wdb.net;

/**
 * Activity RequestCode
 */
public class RequestCodes {
    /**
     * Each value must differ from the others used by the same activity, or one screen's result
     * could be taken for another's.
     */
    public static int requestCodeContentTemplate = 9932;
    public static int requestCodeFooterMenu = 9936;
    public static int requestCodeCamera = 9901;
    public static int requestCodeGallery = 9902;
    public static int requestCodeImageLibrary = 9950;
    public static int requestCodeDishImage = 9951;
    public static int requestCodeMyImages = 9952;
    public static int requestCodeImageEditor = 9920;
    public static int requestCodeField = 9938;
    public static int requestCodeLocation = 9960;
    public static int requestCodeInnerLink = 9961;
    public static int requestCodeCoupon = 9962;
    /**
     * 模板选择
     */
    public static int templateRequestCode = 9931;
}
