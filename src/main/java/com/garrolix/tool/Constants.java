/*
 * Collects the fixed values the app works with: the server base address and relative request
 * paths, numeric task codes, error texts, channel and tab tables, service links, and one share
 * helper. Several tables are parallel arrays read by position, so their lengths and order must
 * stay in step when an entry is added or removed. showShare is the only method; it builds a
 * ShareSDK OnekeyShare dialog, lets a callback adjust the fields for three platform names, then
 * shows it.
 */
package com.garrolix.tool;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.garrolix.fragment.HomeFragment;
import com.garrolix.fragment.TopicFragment;
import com.wenmingwang.newsapp.R;

/**
 * 定义访问的URL相关常量
 */
public class Constants {

    public static final String APPID = "1";
    public static final String ACTION="REFRESH_ACTIVITY";
    /**服务器地址*/
    public static final String SERVER_URL = "http://appserver.example:8080/apps/";
    /**检查更新url*/
     public static final String checkUpdate = "http://appserver.example:8080/pic/newsapp/version.xml";
    
    /**
     * One integer code per kind of request, numbered consecutively from 1001 to 1016 with no
     * repeats; nothing here checks for clashes, so a new code must take an unused value.
     */
    public static final class task {
        /** 注册 */
        public static final int register = 1001;
        /** 登录 */
        public static final int login = 1002;
        /** 注销 */
        public static final int logout = 1003;
        /** 获取频道列表 */
        public static final int channelList = 1004;
        /** 新闻列表 */
        public static final int newsList = 1005;
        /** 新闻询情 */
        public static final int newsView = 1006;
        /** 检测邮箱是否可用 */
        public static final int checkEmail = 1007;
        /** 获取评论 */
        public static final int getComment = 1008;
        /** 获取更多评论 */
        public static final int getCommentMore = 1009;
        /** 发表评论 */
        public static final int sendComment = 1010;
        /** 获取幻灯片 */
        public static final int newsSlider = 1011;
        public static final int cityNews = 1012;
        public static final int getServerTime = 1013;
        /** 获取欢迎页图片路径 */
        public static final int getWelcomePic = 1014;
        /**重置密码*/
        public static final int resetPassword = 1015;
        /** 频道详细信息（左侧弹出列表） */
        public static final int channelDetail = 1016;
    }

    /** 网络请求路径 */
    public static final class api {
        /** 获取服务器时间 */
        public static final String getServerTime = "export/timestamp.jsp";
        /** 获取频道列表 */
        public static final String channelList = "user/channel_json.jsp";
        /** 新闻列表 */
        public static final String newsList = "user/document_json.jsp";
        /** 新闻询情web版 */
        public static final String newsView = "user/document.jsp";
        /** 新闻询情html版 */
        public static final String newsUrl = "export/document.jsp";
        /** 会员注册 */
        public static final String register = "user/receive_register.jsp";
        /** 会员登录 */
        public static final String login = "user/receive_login.jsp";
        /** 检测邮箱是否可用 */
        public static final String checkEmail = "user/check_email_unique.jsp";
        /** 获取评论 */
        public static final String getComment = "user/get_comment_by_document.jsp";
        /** 发表评论 */
        public static final String sendComment = "user/receive_comment.jsp";
        /** 获取欢迎页图片路径 */
        public static final String getWelcomePic = "user/get_app_welcome_page.jsp";
        /**重置密码*/
        public static final String resetPassword = "user/reset_user_pwd.jsp";
        /** 频道详细信息（左侧弹出列表） */
        public static final String channelDetail = "user/channel_detail.jsp";
    }

    /**
     * Error texts are held as display strings rather than codes, so they can be shown to the user
     * as they are.
     */
    public static final class err {
        /** 网络连接超时 */
        public static final String network = "连接超时";
        /** 消息错误 */
        public static final String message = "消息错误";
        /** 消息格式错误 */
        public static final String jsonFormat = "消息格式错误";
    }

  //%---------- 公共常量
    public static final String CitysID = "0";// 城市ID
    public static final String HeadlineNewsID = "7"; // 快讯ID
    /**
     * TopicID "6" equals the id in the fifth TabName row, the tab that fragmentArray maps to
     * TopicFragment.
     */
    public static final String TopicID = "6";    // 专题频道ID
    public static final String WebsitesID = "0"; //  网址频道ID
    public static final String SliderNewsID = "10";//轮播新闻ID
    
    
    //-------------便民 首页------
    public static final String[][] TabName = new String[][] {
        { "头条", "2" }, { "善行", "3" }, { "创建", "4" },
        { "活动", "5" }, { "专题", "6" },};
        
    /**
     * Five fragment classes, one per TabName row in the same order: the first four rows open
     * HomeFragment and the fifth ("专题", id "6") opens TopicFragment.
     */
    public static Class[] fragmentArray = new Class[] {HomeFragment.class,HomeFragment.class,HomeFragment.class, HomeFragment.class, TopicFragment.class };
    
    /**
     * Five tab icons lined up by position with TabName and fragmentArray; all three arrays must
     * keep the same length.
     */
    public static int[] mImageViewArray = new int[] {  R.drawable.tab_news_btn, R.drawable.tab_message_btn, R.drawable.tab_topic_btn,
        R.drawable.tab_webs_btn, R.drawable.tab_service_btn };
    
    /**
     * Each row is a {label, id string} pair, the same shape as the TabName rows.
     */
    public static final String[][] ServiceTab = new String[][] { { "便民服务", "0" }, { "政务指南", "188" } };
       
    /**
     * Nine links; entry i belongs with ServiceGridItemNames[i] and ServiceGridItemimages[i], and
     * all three arrays hold nine entries.
     */
    public static final String[] ServiceURL = {
        "http://t.qunar.com",               //火车时刻
        "http://touch.qunar.com/h5/flight/",  //航班动态
        "http://zuoche.com/touch/searincity.jspx",        //公交线路
        "http://m.hbgajg.com/",                             //违章
        "http://www.ganji.com/zhaopin",                    //招聘
        "http://m.kuaidi100.com/",                      //快递
        "http://m.ctrip.com/webapp/tour/vacations/index?from=ctrip_home",//旅行
        "http://meituan.com/category/meishi/all",          //美食(美团)
        "http://ju.m.taobao.com/"                         //购物
    };  
      
    
    /**
     * Grid labels in the same order as ServiceURL.
     */
    public static final String[] ServiceGridItemNames = {
            "火车时刻",     "航班动态",        "公交线路",   "违章查询",      "求职招聘",  "快递查询",        "风景名胜",    "小吃特产",      "打折信息"};
    /**
     * Icons for the same nine grid cells, in the same order.
     */
    public static final int[] ServiceGridItemimages = {
             R.drawable.icon_huocheshike,    R.drawable.icon_hangbandongtai,    R.drawable.icon_gongjiaoluxian,   R.drawable.icon_weizhangchaxun,      R.drawable.icon_qiuzhizhaopin,  R.drawable.icon_kuaidichaxun,        R.drawable.icon_fengjingmingsheng, R.drawable.icon_xiaochitechan,      R.drawable.icon_dazhexinxi
            };
 
    //%---------- 政务指南
    
    public static final String[][] GuidanceList = new String[][] {
            { "交通运输", 189+"" }, { "人口管理", 190+"" }, { "医疗卫生", 191+""},
            { "环境保护", 192+"" }, { "金融税务", 193+"" }, { "食品质量", 222+"" },
            { "教育就业", 236+"" }, {"住房保障",237+"" }, {"出版广电", 238+""}, { "消费安全", 239+"" },
            { "文物保护", 240+"" }, {"文化管理",241+"" }};          
    /**
     * Twelve entries, one per GuidanceList row; every entry uses the same icon, so only the count
     * has to match GuidanceList.
     */
    public static final int[] GuidanceIcon = new int[] {  
            R.drawable.icon_small,R.drawable.icon_small,R.drawable.icon_small,R.drawable.icon_small,
            R.drawable.icon_small,R.drawable.icon_small,R.drawable.icon_small,R.drawable.icon_small,
            R.drawable.icon_small,R.drawable.icon_small,R.drawable.icon_small,R.drawable.icon_small};
    /**
     * Computed once when the class loads: null when SDCardFileUtils reports no SD card path,
     * otherwise that path with the folder name appended directly with no separator, so callers
     * must handle null before building file names from it.
     */
    public static final String IMAGEPATH = SDCardFileUtils.getSDCardPath()==null?null:SDCardFileUtils.getSDCardPath()+"changcheng24xiaoshi/";
	
	    public static void showShare(final Activity context, final String title,final String shareData,final String url,final String image) {
	        // initSDK runs on every call, before OnekeyShare is built, so callers need no separate
	        // setup step.
	        ShareSDK.initSDK(context);
	        OnekeyShare oks = new OnekeyShare();
	        //关闭sso授权
	        oks.disableSSOWhenAuthorize();

	        // 分享时Notification的图标和文字
	         oks.setNotification(R.drawable.logo, context.getString(R.string.app_name));
	         // 标题
	         oks.setTitle(title);
	         // 分享文本
	         oks.setText(shareData+url);
	         // 分享网络图片
	         oks.setImageUrl(image);

	         // OnekeyShare calls this for the platform the user picks and matches it by name; any
	         // name other than the three below keeps the defaults set above, and since the names
	         // differ, at most one branch applies.
	         oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

	             @Override
	             public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

	                 // For WechatMoments the title becomes shareData rather than title, and url is
	                 // set as the link.
	                 if ("WechatMoments".equals(platform.getName())) {
	                     // 这种情况代表是微信的朋友圈
	                     paramsToShare.setTitle(shareData);
	                     paramsToShare.setUrl(url);
	                     // The webpage share type sends the content as a link to url instead of
	                     // plain text.
	                     paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
	                 }

	                 // For QZone, url serves as both the title link and the site link, and
	                 // shareData is used as the site name.
	                 if("QZone".equals(platform.getName())){
	                     // 这种情况代表是QQ空间
	                     paramsToShare.setTitle(title);
	                     paramsToShare.setTitleUrl(url); // 标题的超链接
	                     paramsToShare.setSite(shareData);
	                     paramsToShare.setSiteUrl(url);
	                 }

	                 // For Wechat the text becomes shareData alone, dropping the url appended to
	                 // the default text, because url is set separately as the link.
	                 if("Wechat".equals(platform.getName())){
	                     // 这种情况代表是微信好友
	                     paramsToShare.setText(shareData);
	                     paramsToShare.setUrl(url); // 标题的超链接
	                     paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
	                 }
	             }
	         });
	       //显示一键分享
	       oks.show(context);
	    }
}
