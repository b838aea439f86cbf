/*
 * Holds the app's fixed settings as compile-time constants, grouped into nested classes by
 * concern: display sizes, network endpoints and result codes, request and command codes,
 * stored-preference keys, message-queue connection details, handler message codes and remote
 * method names. Nothing here has state or behavior, and other code reads the values directly.
 * Because they are static final primitives or strings, the compiler copies them into the classes
 * that use them, so a change takes effect only when those classes are recompiled.
 */
package com.torlara.wuliu;

/**
 * 全局配置
 */
public class BaseConfig {

    public static final boolean IS_DEBUG = true;//调试开关

    /**
     * Three ascending font size steps, 15 < 20 < 30, so comparing two of them also orders them
     * from small to large.
     */
    public static final int FONT_SIZE_NORMAL = 15;
    public static final int FONT_SIZE_BIGGER = 20;
    public static final int FONT_SIZE_BIGGEST = 30;

    /**
     * Both limits are 20; they are separate constants so either cap can change without moving the
     * other.
     */
    public static final int MAX_DATA_SIZE = 20;
    public static final int MAX_HISTORY = 20;
    /**
     * Name of the shared preferences file; changing it points reads at a new, empty store, so
     * values saved under the old name are no longer found.
     */
    public static final String PREFERENCES_DEFAULT_NAME = "WL_DFYC_SHAREDPREFERENCES";
    /**
     * Country calling code as digits only, with no leading plus sign.
     */
    public static final String SMS_COUNTRY = "86";
    public static final String CUSTOM_SERVICE_TEL="0000-0000000";
    /**
     * A bare file name with no directory; the code that opens it decides where it is looked up.
     */
    public static final String XML_CITY_NAME="city.xml";


    public static final int VERSION_S=0;
    public static final int VERSION_M=1;
    public static final int VERSION_MOD=2;//模块版本号
    public static final int VERSION_V=2;//一级版本号
    public static final int VERSION_B=3;//二级版本号

    /**
     * The head stops before the closing '>', so a caller must add the color value and '>' before
     * the text and then TEXT_COLOR_FOOT; for example head + "red>" + text + foot gives <font
     * color=red>text</font>.
     */
    public static final String TEXT_COLOR_HEAD="<font color=";//颜色标签开头
    public static final String TEXT_COLOR_FOOT="</font>";//颜色标签结尾


    /**
     * 网络配置
     */
    public static class InternetConfig {
        /**
         * A full URL, unlike ADDRESS below, which is a bare host with its port kept apart in PORT.
         */
        public static final String UPDATE_ADDRESS ="http://update.example:8088/android/version.xml";
        public static final String ADDRESS = "203.0.113.1";
        public static final int PORT = 2002;
        /**
         * TIMEOUT and RECONNECT_TIME are plain ints whose type carries no unit; the unit is set by
         * the code that reads them.
         */
        public static final int TIMEOUT = 5000;
        public static final int RECONNECT_TIME = 3000;

        /**
         * Both counts are 20 but are kept as separate constants, so the first pull and each
         * following pull can be sized independently.
         */
        public static final int  ITEM_PULL_COUNT = 20;
        public static final int ITEM_PULL_NEXT_COUNT = 20;

        /**
         * A second port, distinct from PORT, so the two cannot be swapped for one another.
         */
        public static final int SOCKET_PORT=1301;

        /**
         * Zero means success and the nonzero codes name errors, so a single comparison with
         * ACCESS_SUCCESS separates the success path from every error path.
         */
        public static final int ACCESS_SUCCESS = 0;			//操作成功
        public static final int ACCESS_ERROR_UNKNOWN = 1; 	//未知的操作错误
        public static final int ACCESS_ERROR_IO = 2; 		//IO错误
    }


    public static class Constant{
        /**
         * GOODS and CAR are 0 and 1 here, while GoodsOrCarsRpc numbers the same pair 1 and 2; a
         * value from one set must be translated before it is used with the other, not passed
         * through unchanged.
         */
        public static final int GOODS = 0;//我要好货
        public static final int CAR = 1;//找车

        public static final String DEFULT_CITY="德州";
        public static final String DEFULT_PROVINCE="山东";
    }
    public static class URLBank{
        /**
         * login and login2 share the port and path and differ only in host; gate holds only a
         * path, so a scheme and host must be put in front of it before use.
         */
        public static final String login="https://login.example:1200/login/login";
        public static final String login2="https://203.0.113.3:1200/login/login";
        public static final String gate="/gate/gate";

    }

    public class AC{
        /**
         * AC is an inner class that is not static, but LOGIN is a compile-time constant, so
         * BaseConfig.AC.LOGIN can be read without any BaseConfig instance.
         */
        public static final String LOGIN="LOGIN";
    }



    public static class DbConfig {
        public static final String DB_NAME = "wl_dfyc.db";
        public static final int DB_VERSION = 1;
    }

    public static class Request {
        /**
         * Integer tags for request kinds whose numbers carry no order or range; for example,
         * ItemPullByWords is 18 and ItemPullByWords2 is 1020.
         */
        public static final int ItemPull = 3;
        public static final int ItemPullByWords = 18;
        public static final int ItemPullByWords2 = 1020;
        public static final int ItemPush = 4;
        public static final int ItemFinish = 10;
        public static final int ItemPullNext = 12;
        public static final int ItemPullNext_None = 122;
        public static final int ItemDeleted = 19;
        public static final int ItemCreated = 5;
        public static final int Login = 2;
        public static final int MyItems = 19;
        public static final int MyLastItems = 11;
        public static final int AcceptOrder=1027;
        public static final int ConfirmOrder=1028;
        public static final int FinishOrder=1029;
        public static final int QueryOrder=1026;
        public static final int ON_ORDER_CREATED=1030;
        public static final int ON_ORDER_CHANGED=1031;
        public static final int PullMapXml=1023;
        public static final int OrderScoreUpdated=1032;
        public static final int SetOrderScore=1033;
        public static final int VerifyUser=1034;
        public static final int CreateOrder=1035;
    }
    
    public static class GoodsOrCarsRpc{
		public static final int GOODS=1;
		public static final  int CAR=2;
    }

    public static class SharePreferenceKey {
        /**
         * All keys share the wl_ prefix; renaming one leaves any value already saved under the old
         * key unread.
         */
        public static final String ISLOGIN = "wl_islogin";
        public static final String ISREMEMBER = "wl_isremember";
        public static final String ISAUTOLOGIN = "wl_isautologin";
        public static final String USERNAME = "wl_username";
        public static final String PASSWORD = "wl_password";
        public static final String FONT_COLOR = "wl_fontcolor";
        public static final String FONT_SEARCH_COLOR = "wl_fontsearchcolor";
        public static final String FONT_SIZE = "wl_fontsize";
        public static final String NOW_USERNAME = "wl_nowusername";
        public static final String NOW_PASSWORD = "wl_nowpassword";
        public static final String TOKEN = "wl_token";
        public static final String ISSOUND = "wl_issound";
        public static final String ISWULIUCALL = "wl_iswuliucall";
    }

    public static class MQ{
        /**
         * Connection settings for an AMQP broker: 5672 is the standard AMQP port, MQ_VH is a
         * virtual host path starting with '/', and MQ_EX is an exchange name.
         */
        public static final String MQ_IP="203.0.113.2";
        public static final int MQ_PORT=5672;
        public static final String MQ_USERNAME="dezhou";
        public static final String MQ_PASSWORD="YOUR_MQ_PASSWORD";
        public static final String MQ_VH="/dezhou";
        public static final String MQ_EX="DEZHOU-ITEM-EXCHANAGE";
        /**
         * Both values end in '_', so they are prefixes that get more text appended; the goods and
         * truck prefixes must stay different so that names built from them never collide.
         */
        public static final String MQ_GOODS="android_h_";
        public static final String MQ_TRUCK="android_t_";
    }
    public static class Command{
        /**
         * Command codes run from 2101 to 2106 with no gaps, above every Request code (the highest
         * is 1035) and every MessageCode value (the highest is 2042).
         */
        public static final int ITEM_CREATED=2101;
        public static final int ITEM_DELETED=2102;
        public static final int ORDER_CREATED=2103;
        public static final int ORDER_DELETED=2104;
        public static final int ORDER_CHANGED=2105;
        public static final int ORDER_SCORED=2106;
    }

    public static class MessageCode{
        /**
         * Every value in this set is distinct, so one switch on a code can tell them all apart; a
         * new code must take an unused number, such as 2043 after ON_SHIELD_DELETE.
         */
        public static final int ON_GET_HISTORY=0;
        public static final int ON_SELECT_HISTORY=1;
        public static final int ON_PUBLISH_SUCCESS=4;
        public static final int RELOGIN=3;
        public static final int ON_CHANGE_FONTSIZE=7;
        public static final int ON_CITY_BACK=6;
        public static final int ON_BACK_CITYLIST=1008;
        public static final int ON_TITLE_CLICKED=1009;
        public static final int ON_ORDERDETAILACTIVITY_CLOSE=2010;
        public static final int SHOW_AD=2011;
        public static final int DISMISS_AD=2012;
        public static final int ON_CHANGE_FONT=2013;
        public static final int ON_CLOSE_INFORMATIONMANAGER=2014;
        public static final int ON_GETAUTHSTATE=2015;
        public static final int ON_UPLOADAUTH=2016;
        public static final int ON_SMS_CALLBACK=2017;
        public static final int ON_REGISTER_LOGIN=2018;
        public static final int ON_SELECT_BANK=2019;
        public static final int ON_BACK=2020;
        public static final int ON_DELETE_NEWORDER=2021;
        public static final int ON_STATE_VOICE=2022;
        public static final int ON_ORDERDETAIL_UPDATE=2023;
        public static final int ON_NEWORDER_ADD=2024;
        public static final int ON_CHECK_LOCATION=2025;
        public static final int ON_SELECT_CITY=2026;
        public static final int ON_CONNECTMQ=2027;
        public static final int ON_SELECT_PROVINCE=2028;
        public static final int ON_SELECT_REGION=2029;
        public static final int ON_SELECT_REGION_GOODS_FROM=2030;
        public static final int ON_SELECT_REGION_TRUCK_FROM=2031;
        public static final int ON_SELECT_REGION_GOODS_TO=2032;
        public static final int ON_SELECT_REGION_TRUCK_TO=2033;
        public static final int ON_SELECT_GOODS=2034;
        public static final int ON_SELECT_UNIT=2035;
        public static final int ON_SELECT_TRUCKTYPE=2036;
        public static final int ON_REPUBLISH_GOODS=2037;
        public static final int ON_REPUBLISH_TRUCK=2038;
        public static final int ON_CLICKITEM=2039;
        public static final int ON_DEAL_INFO=2040;
        public static final int ON_SHIELD=2041;
        public static final int ON_SHIELD_DELETE=2042;
    }
    public static class MethodName{
        /**
         * Each value is spelled exactly like its field name, for example getGate = "getGate"; it
         * is the string, not the field name, that reaches other code, so a new entry should keep
         * its spelling and case exact.
         */
        public static final String testException="testException";
        public static final String getGate="getGate";
        public static final String pullItem="pullItem";
        public static final String pullItemByCity="pullItemByCity";
        public static final String getAd="getAd";
        public static final String login="login";
        public static final String newOrderList="newOrderList";
        public static final String submitOrder2="submitOrder2";
        public static final String acceptOrder="acceptOrder";
        public static final String finishOrder="finishOrder";
        public static final String finishOrderList="finishOrderList";
        public static final String cancelOrder="cancelOrder";
        public static final String pushItem="pushItem";
        public static final String getMyItemsHisByType="getMyItemsHisByType";
        public static final String myPurse="myPurse";
        public static final String getItemCountById="getItemCountById";
        public static final String registerUser="registerUser";
        public static final String getAuthState="getAuthState";
        public static final String uploadAuthPhotos="uploadAuthPhotos";
        public static final String searchItem="searchItem";
        public static final String searchItemByCity="searchItemByCity";
        public static final String getUserItem="getUserItem";
        public static final String addChangeCityLog="addChangeCityLog";
        public static final String deleteItem="deleteItem";
        public static final String deleteOrder="deleteOrder";
        public static final String updateLocation="updateLocation";
        public static final String withdrawList="withdrawList";
        public static final String rechargeList="rechargeList";
        public static final String updateLoginRecord="updateLoginRecord";
        public static final String showProtocol="showProtocol";
        public static final String getLocation="getLocation";
        public static final String carownerStartOrder="carownerStartOrder";
        public static final String carownerConfirmOrder="carownerConfirmOrder";
        public static final String addReply="addReply";
        public static final String getMyHisItems="getMyHisItems";
        public static final String getUserMoney="getUserMoney";
        public static final String getMyLastItem="getMyLastItem";
        public static final String selectByUsername="selectByUsername";
        public static final String verifyUser="verifyUser";
        public static final String setOrderScore="setOrderScore";
        public static final String myAppraise="myAppraise";
        public static final String addAppraise="addAppraise";
        public static final String pushItemOfAddress="pushItemOfAddress";
        public static final String appraiseList="appraiseList";
        public static final String insideResp="insideResp";
        public static final String insideNumberList="insideNumberList";
        public static final String grabInsideNumber="grabInsideNumber";
        public static final String submitWithdraw="submitWithdraw";
        public static final String getMapXml="getMapXml";
        public static final String checkVersion="checkVersion";
        public static final String createOrder="createOrder";
        public static final String confirmOrder="confirmOrder";
        public static final String queryOrders="queryOrders";
        public static final String acceptTranOrder="acceptTranOrder";
        public static final String checkTranOrder="checkTranOrder";
        public static final String loadingTranOrder="loadingTranOrder";
        public static final String shipperAcceptOrder="shipperAcceptOrder";
    }

}
