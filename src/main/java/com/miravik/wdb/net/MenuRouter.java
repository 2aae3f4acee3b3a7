/*
 * Routes string keys of the form rl_personal_* to three things: the Activity class that opens
 * them, a display title, and the intent extras that tell a shared Activity which variant to show.
 * Two static maps are filled once by the static initializer. getActivityClass and getTitle read
 * those maps, while putExtrasFor adds extras to an intent the caller has already built. Several
 * keys share one class: six keys use LotteryListActivity and five use ReplyInfoActivity, so only
 * the extras tell those variants apart. Every lookup accepts either a full key or a fragment of
 * one, though the fragment rules differ between methods.
 */
package com.miravik.wdb.net;

import android.content.Intent;

import com.miravik.wdb.ui.AlbumListActivity;
import com.miravik.wdb.ui.ArticleCategoryActivity;
import com.miravik.wdb.ui.CategoryActivity;
import com.miravik.wdb.ui.CompanySettingActivity;
import com.miravik.wdb.ui.FlashListActivity;
import com.miravik.wdb.ui.FollowReplyActivity;
import com.miravik.wdb.ui.FooterMenuActivity;
import com.miravik.wdb.ui.ForumConfigActivity;
import com.miravik.wdb.ui.ForumTopicListActivity;
import com.miravik.wdb.ui.GrouponOrderListActivity;
import com.miravik.wdb.ui.GrouponProductListActivity;
import com.miravik.wdb.ui.HomeReplyActivity;
import com.miravik.wdb.ui.HomeTmplActivity;
import com.miravik.wdb.ui.LeaveListActivity;
import com.miravik.wdb.ui.LotteryListActivity;
import com.miravik.wdb.ui.MemCardListActivity;
import com.miravik.wdb.ui.MemCardStaffListActivity;
import com.miravik.wdb.ui.OnekeyActivity;
import com.miravik.wdb.ui.OrderListActivity;
import com.miravik.wdb.ui.PasswordActivity;
import com.miravik.wdb.ui.PayActivity;
import com.miravik.wdb.ui.RedpacketListActivity;
import com.miravik.wdb.ui.RepastDishoutSettingActivity;
import com.miravik.wdb.ui.RepastSettingActivity;
import com.miravik.wdb.ui.RepastTableListActivity;
import com.miravik.wdb.ui.RepastTableOrderListActivity;
import com.miravik.wdb.ui.ReplyInfoActivity;
import com.miravik.wdb.ui.ResearchListActivity;
import com.miravik.wdb.ui.SelfformListActivity;
import com.miravik.wdb.ui.SendMessageListActivity;
import com.miravik.wdb.ui.SettingActivity;
import com.miravik.wdb.ui.StatisticsActivity;
import com.miravik.wdb.ui.StatisticsDishOrderActivity;
import com.miravik.wdb.ui.StatisticsStoreOrderActivity;
import com.miravik.wdb.ui.StoreCatListActivity;
import com.miravik.wdb.ui.StoreFlashListActivity;
import com.miravik.wdb.ui.StoreOrderListActivity;
import com.miravik.wdb.ui.StoreSettingActivity;
import com.miravik.wdb.ui.TextReplyListActivity;
import com.miravik.wdb.ui.WxMenuListActivity;
import com.miravik.wdb.ui.WxUserActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Has only static members, so it is used without an instance.
 */
public class MenuRouter {
    /**
     * Maps key to Activity class; it is raw, mutable and shared, and is filled only in the static
     * initializer below.
     */
    static Map activityMap = new HashMap();
    /**
     * Maps key to title string; each value is two parts joined by an underscore, a longer label
     * first and a short one after, for example "商城订单管理_订单". It holds the same keys as activityMap,
     * so an exact key found in one is found in the other.
     */
    static Map titleMap = new HashMap();

    static {
        // 关注
        activityMap.put("rl_personal_gzszdhf", FollowReplyActivity.class);
        // 首页回复
        activityMap.put("rl_personal_syhf", HomeReplyActivity.class);
        // 首页放灯片
        activityMap.put("rl_personal_syfdp", FlashListActivity.class);
        // 轮播背景图
        activityMap.put("rl_personal_lbbjt", FlashListActivity.class);
        // 设置
        activityMap.put("rl_personal_setting", SettingActivity.class);
        // 幸运大转盘
        activityMap.put("rl_personal_xydzp", LotteryListActivity.class);
        // 刮刮卡
        activityMap.put("rl_personal_ggk", LotteryListActivity.class);
        // 优惠券
        activityMap.put("rl_personal_yhq", LotteryListActivity.class);
        // 砸金蛋
        activityMap.put("rl_personal_zjd", LotteryListActivity.class);
        // 幸运水果机
        activityMap.put("rl_personal_xysgj", LotteryListActivity.class);
        // 相册
        activityMap.put("rl_personal_3gxc", AlbumListActivity.class);
        // 群发消息
        activityMap.put("rl_personal_qfxx", SendMessageListActivity.class);
        // 会员卡
        activityMap.put("rl_personal_hyk", MemCardListActivity.class);
        // 在线支付配置
        activityMap.put("rl_personal_zxzfpz", PayActivity.class);
        // 文本回复
        activityMap.put("rl_personal_wbhf", TextReplyListActivity.class);
        // 自定义菜单
        activityMap.put("rl_personal_zdycd", WxMenuListActivity.class);
        // 修改密码
        activityMap.put("rl_personal_xgmm", PasswordActivity.class);
        // 微信设置
        activityMap.put("rl_personal_wxsz", WxUserActivity.class);
        // 公司设置
        activityMap.put("rl_personal_jgsz", CompanySettingActivity.class);
        // 送餐设置
        activityMap.put("rl_personal_scsz", RepastSettingActivity.class);
        // 订餐回复设置
        activityMap.put("rl_personal_dchfsz", ReplyInfoActivity.class);
        // 餐台设
        activityMap.put("rl_personal_ctsz", RepastTableListActivity.class);
        // 菜单设置
        activityMap.put("rl_personal_cdsz", CategoryActivity.class);
        // 设置向导
        activityMap.put("rl_personal_szxd", OnekeyActivity.class);
        // 留言板
        activityMap.put("rl_personal_lyb", LeaveListActivity.class);
        // 论坛
        activityMap.put("rl_personal_lt", ForumTopicListActivity.class);
        // 商城
        activityMap.put("rl_personal_wxsc", StoreCatListActivity.class);
        // 粉丝统计
        activityMap.put("rl_personal_fstj", StatisticsActivity.class);
        // 餐饮订单统计
        activityMap.put("rl_personal_ddtj", StatisticsDishOrderActivity.class);
        // 商城回复配置
        activityMap.put("rl_personal_schfpz", ReplyInfoActivity.class);
        // 商城订单管理
        activityMap.put("rl_personal_scddgl", StoreOrderListActivity.class);
        // 团购回复设置
        activityMap.put("rl_personal_tghfsz", ReplyInfoActivity.class);
        // 团购管理
        activityMap.put("rl_personal_tggl", GrouponProductListActivity.class);
        // 团购订单管理
        activityMap.put("rl_personal_tgddgl", GrouponOrderListActivity.class);
        // 留言设置
        activityMap.put("rl_personal_lysz", ReplyInfoActivity.class);
        // 论坛设置
        activityMap.put("rl_personal_ltsz", ForumConfigActivity.class);
        // 分类图文
        activityMap.put("rl_personal_fltw", ArticleCategoryActivity.class);
        // 抽奖活动
        activityMap.put("rl_personal_cjhd", LotteryListActivity.class);
        // 餐饮订单
        activityMap.put("rl_personal_cydd", OrderListActivity.class);
        // 首页模板
        activityMap.put("rl_personal_symb", HomeTmplActivity.class);
        // 商城配置
        activityMap.put("rl_personal_scpz", StoreSettingActivity.class);
        // 商城订单统计
        activityMap.put("rl_personal_scddtj", StatisticsStoreOrderActivity.class);
        // 万能表单
        activityMap.put("rl_personal_wnbd", SelfformListActivity.class);
        // 外卖设置
        activityMap.put("rl_personal_wmsz", RepastDishoutSettingActivity.class);
        // 外卖回复设置
        activityMap.put("rl_personal_wmhfsz", ReplyInfoActivity.class);
        // 员工管理
        activityMap.put("rl_personal_staff", MemCardStaffListActivity.class);
        // 餐台订餐事情
        activityMap.put("rl_personal_ctydqk", RepastTableOrderListActivity.class);

        // 商城放灯片
        activityMap.put("rl_personal_scfdp", StoreFlashListActivity.class);
        // 商城背景图
        activityMap.put("rl_personal_scbjt", StoreFlashListActivity.class);

        // 底部菜单设置
        activityMap.put("rl_personal_dbcd", FooterMenuActivity.class);

        // 微信红包
        activityMap.put("rl_personal_wxhb", RedpacketListActivity.class);

        // 微调研
        activityMap.put("rl_personal_wdy", ResearchListActivity.class);

        // title
        titleMap.put("rl_personal_gzszdhf", "关注时自动回复_关注");
        titleMap.put("rl_personal_syhf", "首页回复_首页");
        titleMap.put("rl_personal_syfdp", "首页放灯片_放灯片");
        titleMap.put("rl_personal_lbbjt", "轮播背景图_背景");
        titleMap.put("rl_personal_setting", "设置_设置");
        titleMap.put("rl_personal_xydzp", "幸运大转盘_游戏");
        titleMap.put("rl_personal_ggk", "刮刮卡_游戏");
        titleMap.put("rl_personal_yhq", "优惠券_游戏");
        titleMap.put("rl_personal_zjd", "砸金蛋_游戏");
        titleMap.put("rl_personal_xysgj", "幸运水果机_游戏");
        titleMap.put("rl_personal_3gxc", "相册_相册");
        titleMap.put("rl_personal_qfxx", "群发消息_群发");
        titleMap.put("rl_personal_hyk", "会员卡_会员");
        titleMap.put("rl_personal_zxzfpz", "在线支付配置_支付");
        titleMap.put("rl_personal_wbhf", "文本回复_回复");
        titleMap.put("rl_personal_zdycd", "自定义菜单_菜单");
        titleMap.put("rl_personal_xgmm", "修改密码_密码");
        titleMap.put("rl_personal_wxsz", "微信设置_微信");
        titleMap.put("rl_personal_jgsz", "公司设置_公司");
        titleMap.put("rl_personal_scsz", "送餐设置_送餐");
        titleMap.put("rl_personal_dchfsz", "订餐回复设置_订餐");
        titleMap.put("rl_personal_ctsz", "餐台设_餐台");
        titleMap.put("rl_personal_cdsz", "菜单设置_菜单");
        titleMap.put("rl_personal_szxd", "设置向导_向导");
        titleMap.put("rl_personal_lyb", "留言板_留言");
        titleMap.put("rl_personal_lt", "论坛_论坛");
        titleMap.put("rl_personal_wxsc", "商城_商城");
        titleMap.put("rl_personal_fstj", "粉丝统计_粉丝");
        titleMap.put("rl_personal_ddtj", "餐饮订单统计_订单");
        titleMap.put("rl_personal_schfpz", "商城回复设置_商城");
        titleMap.put("rl_personal_scddgl", "商城订单管理_订单");
        titleMap.put("rl_personal_tghfsz", "团购回复设置_团购");
        titleMap.put("rl_personal_tggl", "团购管理_团购");
        titleMap.put("rl_personal_tgddgl", "团购订单管理_订单");
        titleMap.put("rl_personal_lysz", "留言设置_留言");
        titleMap.put("rl_personal_ltsz", "论坛设置_论坛");
        titleMap.put("rl_personal_fltw", "图文分类_图文");
        titleMap.put("rl_personal_cjhd", "抽奖活动_活动");
        titleMap.put("rl_personal_cydd", "餐饮订单_订单");
        titleMap.put("rl_personal_symb", "首页模板_模板");
        titleMap.put("rl_personal_scpz", "商城配置_配置");
        titleMap.put("rl_personal_scddtj", "商城订单统计_统计");
        titleMap.put("rl_personal_wnbd", "万能表单_表单");
        titleMap.put("rl_personal_wmsz", "外卖设置_设置");
        titleMap.put("rl_personal_wmhfsz", "外卖回复设置_设置");
        // 餐台预订情况
        titleMap.put("rl_personal_ctydqk", "餐台预订情况_预订");

        // 员工管理
        titleMap.put("rl_personal_staff", "店员管理_店员");

        // 商城放灯片
        titleMap.put("rl_personal_scfdp", "商城放灯片_放灯片");
        // 商城背景图
        titleMap.put("rl_personal_scbjt", "商城背景图_背景");

        //底部菜单
        titleMap.put("rl_personal_dbcd","底部菜单_菜单");
        //微信红包
        titleMap.put("rl_personal_wxhb","微信红包_红包");
        //微调研
        titleMap.put("rl_personal_wdy","微调研_调研");
    }

    /**
     * Stores "1" for this key through SharedPrefs.putGroupPref; the key is used as given, with no
     * fragment matching.
     */
    public static void markTipShown(String group) {
        SharedPrefs.putGroupPref(group, "1");
    }

    /**
     * Adds the extras that pick which variant a shared Activity shows for this key. Keys not
     * listed here, and fragments that match none of them, leave the intent untouched. A null group
     * throws NullPointerException at the first equals call.
     */
    public static void putExtrasFor(String group, Intent intent) {
        // Each branch matches when group equals the key or occurs anywhere inside it (indexOf >=
        // 0), and the first match wins. Order therefore decides fragments shared by several keys:
        // "hfsz" occurs in rl_personal_dchfsz, rl_personal_tghfsz and rl_personal_wmhfsz, and it
        // gets the Dining extras because that branch comes first. Unlike getTitle and
        // getActivityClass, a fragment at position 0 also matches here.
        if (group.equals("rl_personal_lbbjt")
                || "rl_personal_lbbjt".indexOf(group) >= 0) {
            // Both keys that open FlashListActivity use "tip": "2" for lbbjt here and "1" for
            // syfdp in the next branch.
            intent.putExtra("tip", "2");
        } else if (group.equals("rl_personal_syfdp")
                || "rl_personal_syfdp".indexOf(group) >= 0) {
            intent.putExtra("tip", "1");
        } else if (group.equals("rl_personal_xydzp")
                || "rl_personal_xydzp".indexOf(group) >= 0) {
            // Each of the six keys that share LotteryListActivity passes its own Chinese name
            // under "type", from this branch through the cjhd branch.
            intent.putExtra("type", "幸运大转盘");
        } else if (group.equals("rl_personal_ggk")
                || "rl_personal_ggk".indexOf(group) >= 0) {
            intent.putExtra("type", "刮刮卡");
        } else if (group.equals("rl_personal_yhq")
                || "rl_personal_yhq".indexOf(group) >= 0) {
            intent.putExtra("type", "优惠券");
        } else if (group.equals("rl_personal_zjd")
                || "rl_personal_zjd".indexOf(group) >= 0) {
            intent.putExtra("type", "砸金蛋");
        } else if (group.equals("rl_personal_xysgj")
                || "rl_personal_xysgj".indexOf(group) >= 0) {
            intent.putExtra("type", "幸运水果机");
        } else if (group.equals("rl_personal_cjhd")
                || "rl_personal_cjhd".indexOf(group) >= 0) {
            intent.putExtra("type", "抽奖活动");
        } else if (group.equals("rl_personal_dchfsz")
                || "rl_personal_dchfsz".indexOf(group) >= 0) {
            // Each of the five keys that share ReplyInfoActivity sets three extras: an infotype
            // code, a prompt text, and the trigger keyword that the prompt text begins with.
            intent.putExtra("infotype", "Dining");
            intent.putExtra("infomessage",
                    "订餐 —— 当用户输入该关键词时，将会触发此回复。");
            intent.putExtra("keyword", "订餐");
        } else if (group.equals("rl_personal_schfpz")
                || "rl_personal_schfpz".indexOf(group) >= 0) {
            intent.putExtra("infotype", "Shop");
            intent.putExtra("infomessage",
                    "商城 —— 当用户输入该关键词时，将会触发此回复。");
            intent.putExtra("keyword", "商城");
        } else if (group.equals("rl_personal_tghfsz")
                || "rl_personal_tghfsz".indexOf(group) >= 0) {
            intent.putExtra("infotype", "Groupon");
            intent.putExtra("infomessage",
                    "团购 —— 当用户输入该关键词时，将会触发此回复。");
            intent.putExtra("keyword", "团购");
        } else if (group.equals("rl_personal_lysz")
                || "rl_personal_lysz".indexOf(group) >= 0) {
            // The infotype values are passed exactly as written, with mixed case: "Dining", "Shop"
            // and "Groupon" are capitalised, while "message" and "dishout" are not.
            intent.putExtra("infotype", "message");
            intent.putExtra("infomessage",
                    "留言 —— 当用户输入该关键词时，将会触发此回复。");
            intent.putExtra("keyword", "留言");
        } else if (group.equals("rl_personal_wmhfsz")
                || "rl_personal_wmhfsz".indexOf(group) >= 0) {
            intent.putExtra("infotype", "dishout");
            intent.putExtra("infomessage",
                    "外卖 —— 当用户输入该关键词时，将会触发此回复。");
            intent.putExtra("keyword", "外卖");
        } else if (group.equals("rl_personal_scfdp")
                || "rl_personal_scfdp".indexOf(group) >= 0) {
            // The two keys that share StoreFlashListActivity also use "type", but with a digit:
            // "1" for scfdp and "0" for scbjt, where the lottery keys put a name.
            intent.putExtra("type", "1");
        } else if (group.equals("rl_personal_scbjt")
                || "rl_personal_scbjt".indexOf(group) >= 0) {
            intent.putExtra("type", "0");
        }
    }

    /**
     * Returns the title for an exact key. Otherwise it returns the title of the first key, in
     * HashMap iteration order, that contains group after position 0, or null if no key does.
     */
    public static String getTitle(String group) {
        String rs = (String) titleMap.get(group);
        if (rs == null) {
            // The fragment search follows HashMap order, which is unspecified. A fragment inside
            // several keys can therefore yield any of their titles; for example, "hfsz" may return
            // the dchfsz, tghfsz or wmhfsz title.
            Iterator<String> it = titleMap.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                // Requires index > 0, not >= 0: "wdy" is found at index 12 in rl_personal_wdy and
                // matches, but "rl_personal" sits at index 0 in every key and so matches none,
                // giving null. A null group passes the get above and then throws
                // NullPointerException here.
                if (key.indexOf(group) > 0) {
                    rs = (String) titleMap.get(key);
                    break;
                }
            }
        }
        return rs;
    }

    /**
     * Uses the same two-step lookup as getTitle, but on activityMap: exact key first, then the
     * first key in HashMap order that contains group after position 0, else null.
     */
    public static Class getActivityClass(String group) {
        Class rs = (Class) activityMap.get(group);
        if (rs == null) {
            Iterator<String> it = activityMap.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                // Example: getActivityClass("wdy") misses the exact lookup, then finds "wdy" at
                // index 12 of rl_personal_wdy and returns ResearchListActivity.class, since no
                // other key contains that fragment.
                if (key.indexOf(group) > 0) {
                    rs = (Class) activityMap.get(key);
                    break;
                }
            }
        }
        return rs;
    }
}
