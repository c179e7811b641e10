/*
 * Collects route path strings for the app's screens as constants in the nested static class
 * LAIXIN, so callers write RouterPath.LAIXIN.MAIN instead of repeating literals. Each value is a
 * public static final String set from a literal, which makes it a compile-time constant: Java
 * copies the text into every class that uses it, so a changed value only reaches callers that are
 * recompiled. Paths are slash-separated segments; some begin with a slash and some do not. No two
 * constants share a value, so each name picks out its own string.
 */
package com.beltavik.interfaces.router;

/**
 * 路由path的汇总
 */
public class RouterPath {

    /**
     * 来信
     */
    public static class LAIXIN {
        /*********************************MainActivity*********************************/
        public final static String MAIN = "/ui/laixin/main";//主页
        /**
         * Shares the /ui/laixin prefix with MAIN, SETTING, PLATFORM_RULE and ACCOUT_SECURITY,
         * while the MAIN_ paths below sit under /ui/main.
         */
        public final static String WELCOME = "/ui/laixin/welcome";
        /**
         * NEW_MAIN_HOME further down is this path with /new appended, so the two differ only in
         * their last segment.
         */
        public final static String MAIN_HOME = "/ui/main/home";
        /**
         * Each MAIN_ value is /ui/main/ followed by a single segment, except MAIN_NEW_FRIEND,
         * which has two.
         */
        public final static String MAIN_PLAZA = "/ui/main/plaza";
        /**
         * Differs from SYSTEM_MESSAGE, which lives under /ui/message rather than /ui/main.
         */
        public final static String MAIN_MESSAGE = "/ui/main/message";
        public final static String MAIN_CALL_LOG = "/ui/main/call_log";
        /**
         * Not the same route as NEW_FRIEND, which sits under /ui/contact instead.
         */
        public final static String MAIN_CONTACT = "/ui/main/contact";

        /**
         * MAIN_NEW_FRIEND extends this value with /new, making it the one MAIN_ path with two
         * segments after /ui/main.
         */
        public final static String MAIN_FRIEND = "/ui/main/friend";
        /**
         * Separate from NEW_FRIEND: that one is /ui/contact/newfriend, this one
         * /ui/main/friend/new.
         */
        public final static String MAIN_NEW_FRIEND = "/ui/main/friend/new";
        public final static String MAIN_MSG_FRIEND = "/ui/main/msgfri";
        /**
         * Lives under /ui/contact, outside the /ui/main group it is listed with.
         */
        public final static String NEW_FRIEND = "/ui/contact/newfriend";

        public final static String MAIN_INTERACT = "/ui/main/interact";  //互动
        public final static String MAIN_MINE = "/ui/main/mine";            //我的
        /**
         * Each _F constant ends with the segment list_f, and the part before it names the list,
         * for example /ui/both_like.
         */
        public final static String BOTH_LIKE_LIST_F = "/ui/both_like/list_f";    //双方喜欢列表
        /**
         * Like LIKE_ME_LIST_F below, but the middle segment is i_like rather than like_me.
         */
        public final static String I_LIKE_LIST_F = "/ui/i_like/list_f";          //我喜欢列表
        /**
         * LIKE_LIST further down, ui/list/like, is a different path despite the similar name.
         */
        public final static String LIKE_ME_LIST_F = "/ui/like_me/list_f";        //喜欢我列表
        /**
         * WHO_HAS_SEEN_ME, ui/list/who_has_seen_me, is a separate value and not an alias of this
         * one.
         */
        public final static String LOOKED_ME_LIST_F = "/ui/looked_me/list_f";    //看过我列表
        /**
         * Starts with a slash, unlike CHARGE_LIST, ui/charge/list, which is a different string.
         */
        public static final String CHARGE_LIST_F = "/ui/charge/list_f";          //我的充值

        /**
         * Written without a leading slash, while CHARGE_SETTING just after starts with one.
         */
        public static final String CHARGE_DETAIL = "ui/charge/detail";          //充值明细
        /**
         * Shares the /ui/charge/ prefix with CHARGE_LIST_F.
         */
        public static final String CHARGE_SETTING = "/ui/charge/setting";       //充值设置

        /**
         * Under /ui/message, the same parent as SYSTEM_MESSAGE.
         */
        public final static String CONVERSATION = "/ui/message/conversation";//私信对话

        /**
         * Begins with the whole MAIN_HOME value, so any startsWith check for /ui/main/home also
         * matches this path.
         */
        public final static String NEW_MAIN_HOME = "/ui/main/home/new";
        /**
         * EXPEND_LIST, ui/expend/list, and EXPEND_DETAIL are distinct values without the leading
         * slash.
         */
        public final static String EXPEND_LIST_F = "/ui/expend/list_f";

        /*********************************GuidActivity*********************************/
        public final static String GUIDE = "/ui/guide";

        /*********************************LoginActivity*********************************/
        public final static String LOGIN_PHONE = "/ui/login/phone";

        /*********************************LoginCodeActivity*********************************/
        public final static String LOGIN_CODE = "/ui/login/code";

        /*********************************LoginPwdActivity*********************************/
        public final static String LOGIN_PWD = "/ui/login/pwd";
        /*********************************LoginWXActivity*********************************/
        public final static String LOGIN_WX = "/ui/login/wx";

        /**
         * IM_LIST and RANDOM_MATCH share the ui/im prefix with no leading slash.
         */
        public final static String IM_LIST = "ui/im/list";
        /*********************************RandomMatchActivity*********************************/
        public final static String RANDOM_MATCH = "ui/im/random";

        /*********************************SettingActivity*********************************/
        public final static String SETTING = "/ui/laixin/setting";


        /*********************************HelpActivity*********************************/
        public final static String WEBVIEW = "/ui/webview";
        /*********************************NoticeActivity*********************************/
        public static final String NOTICE = "/ui/notice";      //消息通知

        /*********************************InfoEntryActivity*********************************/
        public final static String INFO_ENTRY = "/ui/info/entry";
        /**
         * INFO_ENTRY above starts with a slash and this one does not, though both sit under
         * ui/info.
         */
        public final static String INFO_EDIT = "ui/info/edit";

        /*********************************SetWeChatActivity*********************************/
        public final static String SET_WECHAT = "ui/set/wechat";      //设置微信
        /*********************************IDCardCertifyActivity*********************************/
        public final static String ID_CARD = "ui/idcard/certify";      //身份认证
        /*********************************AlipayCertifyActivity*********************************/
        public final static String ALIPAY_CERTIFY = "ui/alipay/certify";      //支付宝认证
        /*********************************BankCardActivity*********************************/
        public final static String BANK_CARD = "ui/withdraw/bankcard";      //银行卡信息
        /*********************************AutographActivity*********************************/
        public final static String AUTOGRAPH = "ui/mine/autograph";      //个性签名

        /**
         * Shares ui/set with SET_WECHAT, WECHAT_CODE and NEW_MESSAGE_SET.
         */
        public final static String BACKGROUND_RUN_SET = "ui/set/background_run";      //激活后台

        /*********************************CommonContactActivity*********************************/
        public final static String COMMON_CONTACT = "ui/common/contact";      //常用联系方式
        /*********************************MainGuardListAdapter*********************************/
        public final static String GUARD_LIST = "ui/guard/List";     //守护列表

        /*********************************VideoPlayActivity*********************************/
        public static final String VIDEO_PLAY = "ui/video/play";

        /*********************************VideoRecordActivity*********************************/
        public final static String VIDEO_RECORD = "ui/video/record";   //录制视频

        /*********************************PostDynamicMomentActivity*********************************/
        public final static String POST_MOMENT = "ui/post/moment";   //发布动态

        /*********************************LookedlikeListActivity*********************************/
        public final static String LIKE_LIST = "ui/list/like";   //喜欢列表

        /*********************************CollectLikeActivity*********************************/
        public final static String COLLECT_LIKE_LIST = "ui/list/collect_like";   //喜欢列表,收藏的心愿单

        /**
         * DELISTING_STORY_DETIAL is this value with extra letters appended inside the same
         * segment, so it does not add a new path segment.
         */
        public final static String DELISTING_STORY = "ui/list/delistingstor";   //喜欢列表,收藏的下架信息
        /**
         * Any startsWith test against DELISTING_STORY also matches this value, because that value
         * is a prefix of it.
         */
        public final static String DELISTING_STORY_DETIAL = "ui/list/delistingstordetial";   //偷拍帖详情
        /**
         * The segment is written fate_matching with an underscore, though the constant name has
         * none.
         */
        public final static String FATEMATCHING = "ui/list/fate_matching";  //缘分配对
        public final static String BESTPARTNER = "ui/list/bestpartner";   //最佳红娘
        /**
         * ZHENG_HUN, PUBLISH_ZHENG_HUN and MESSAGE_ZHENG_HUN all sit directly under ui/list as
         * single segments.
         */
        public final static String ZHENG_HUN = "ui/list/zhenghun";      //征婚单
        public final static String PUBLISH_ZHENG_HUN = "ui/list/publishzhenghun";      //发布征婚对
        public final static String MESSAGE_ZHENG_HUN = "ui/list/messagezhenghun";      //征婚单消息

        /*********************************ProfileActivity*********************************/
        public final static String PLATFORM_RULE = "/ui/laixin/platform_rule";     //平台规则

        /*********************************MineWithdrawalActivity*********************************/
        public final static String MINE_WITHDRAWAL = "ui/mine/withdrawal";     //收益企鹅提现明细


        /*********************************OnlineActivity*********************************/
        public final static String ONLINE = "ui/online";

        /*********************************MomentActivity*********************************/
        public final static String MOMENT = "ui/mine/moment";     //动态

        /*********************************NearbyListActivity*********************************/
        public final static String NEARBY_LIST = "ui/nearby/list";     //附近的人列表

        /*********************************VoiceSignatureActivity*********************************/
        public final static String VOICE_SIGNATURE = "ui/voice/signature";     //声音签名
        /**
         * AUDIO sits under ui/audio, separate from the ui/voice parent of VOICE_SIGNATURE.
         */
        public final static String AUDIO = "ui/audio/record";

        /*********************************AlbumActivity*********************************/
        public final static String ALBUM = "ui/album";

        /*********************************FreeGoldCoinsActivity*********************************/
        public static final String FREE_GOLD_COINS = "ui/list/freegoldcoins";      //免费领取企鹅币


        /*********************************SkinCareSettingActivity*********************************/
        public static final String SKIN_CARE_SET = "ui/skin_care/set";      //影子号、清除聊天记录

        /*********************************PrivacySettingActivity*********************************/
        public static final String PRIVACY_SET = "ui/privacy/set";      // 隐私设置

        /*********************************ShortVideoActivity*********************************/
        public static final String SHORT_VIDEO = "ui/short_video";      //短视频


        /*********************************CommonSettingActivity*********************************/
        public static final String COMMON_SET = "ui/common/set";      //通用设置

        /*********************************NewMessageSetActivity*********************************/
        public static final String NEW_MESSAGE_SET = "ui/set/new_message";      //新消息通知设置

        /**
         * The phrase list and INCREASEPHRASES share ui/list; their segments use underscores though
         * the constant names do not.
         */
        public static final String UILISTCOMMONPHRASES = "ui/list/common_phrases";
        public static final String INCREASEPHRASES = "ui/list/increase_phrases";

        /*********************************TaskCenterActivity*********************************/
        public static final String TASK_CENTER = "ui/task/center";      //任务中心

        /*********************************PreviewVideoActivity*********************************/
        public static final String PREVIEW_VIDEO = "ui/preview/video";      //视频预览


        /*********************************AddressListActivity*********************************/
        public static final String ADDRESS_LIST = "ui/address/list";      //查看地址

        /*********************************GreetingActivity*********************************/
        public static final String GREETING = "ui/greeting/record"; //招呼记录


        /*********************************FreezeRecordActivity*********************************/
        public static final String FREEZE_RECORD = "ui/list/freeze_record"; //冻结记录


        /*********************************PersonalDetailActivity*********************************/
        public static final String PERSONAL_DETAIL = "ui/personal/detail"; //个人详情页


        /*********************************BusyVideoIntroActivity*********************************/
        public static final String BUSY_VIDEO = "ui/busy/video"; //忙时视频介绍

        /*********************************风控消息设置页面*********************************/
        public static final String RISK_CONTROL_RECORD = "ui/mine/risk_control_record"; //风控记录

        /*********************************提现账户设置页面*********************************/
        public static final String WITHDRAW = "ui/laixin/withdraw"; //提现账户

        /*********************************赠家优惠券页面*********************************/
        public static final String COUPON = "ui/coupon"; //优惠券


        /*********************************本人受罚记录*********************************/
        public static final String SELF_PUNISH = "ui/mine/self_punish"; //本人受罚记录

        /*********************************推荐列表*********************************/
        public static final String RECOMMEND_LIST = "ui/recommend/list"; //推荐列表

        /*********************************收益详情页面*********************************/
        public static final String EARNING_DETAIL = "ui/earning/detail"; //收益明细


        /*********************************黑名单列表*********************************/
        public static final String BLACK_LIST = "/ui/black/list";  //黑名单


        /**
         * INCOME_DETAIL and INCOME_DETAIL_SETTLED start with this whole value, so each is a deeper
         * path under it.
         */
        public static final String INCOME = "ui/income/list";  //收益


        /**
         * INFO_CERTIFY, REAL_CERTIFY and TIP_CERTIFY all end in the segment certify under
         * different parents.
         */
        public final static String INFO_CERTIFY = "ui/info/certify";//信息认证
        /**
         * Is REAL_CERTIFY with /again added, so REAL_CERTIFY is its prefix.
         */
        public final static String REAL_CERTIFY_AGAIN = "ui/real/certify/again";
        public final static String REAL_CERTIFY = "ui/real/certify";
        public final static String TIP_CERTIFY = "ui/tip/certify";//tip验证

        /**
         * Starts with /ui/laixin like MAIN and SETTING, while WITHDRAW uses ui/laixin without the
         * slash.
         */
        public final static String ACCOUT_SECURITY = "/ui/laixin/account_security";  //账户安全
        /**
         * CHARGE, CHARGE_LIST and CHARGE_DETAIL share the slash-less ui/charge prefix, while
         * CHARGE_LIST_F and CHARGE_SETTING begin with /ui/charge.
         */
        public final static String CHARGE = "ui/charge/main";     //充值中心
        /**
         * Differs from CHARGE_LIST_F by the leading slash and the _f suffix.
         */
        public final static String CHARGE_LIST = "ui/charge/list";     //我的充值
        public final static String EXPEND_LIST = "ui/expend/list";     //我的消费
        /**
         * Same ui/expend parent as EXPEND_LIST.
         */
        public static final String EXPEND_DETAIL = "ui/expend/detail";  //消费明细

        /**
         * Shares ui/mine with AUTOGRAPH, MOMENT, MINE_WITHDRAWAL, RISK_CONTROL_RECORD and
         * SELF_PUNISH.
         */
        public final static String INVITE = "ui/mine/invite";       //我的推广

        public final static String WHO_HAS_SEEN_ME = "ui/list/who_has_seen_me";     //看过我谁
        /**
         * Differs from VIDEO_PLAY, ui/video/play, only by a final s, so mixing the two up still
         * compiles but yields a different value.
         */
        public final static String VIDEO_PLAYS = "ui/video/plays";     //列表视频播放
        /**
         * ACTIVITY_RULES, LIKE_RULE and PLATFORM_RULE are three separate values under different
         * parents.
         */
        public final static String ACTIVITY_RULES = "ui/activity/rules";    //活动规则
        /**
         * One segment under ui, as are BIND_PHONE, ONLINE, ALBUM, COUPON and SHORT_VIDEO.
         */
        public final static String VALENTINES_DAY_ACTIVITIES = "ui/valentines_day_activities";       //情人节活动
        public final static String BIND_PHONE = "ui/bind_phone";      //绑定手机
        /**
         * Is SET_WECHAT with /code added, so SET_WECHAT is a prefix of it.
         */
        public final static String WECHAT_CODE = "ui/set/wechat/code";      //设置安全码
        public final static String LIKE_RULE = "ui/like/rule";      //喜欢规则
        /**
         * Starts with a slash, as CONVERSATION does under the same /ui/message parent.
         */
        public final static String SYSTEM_MESSAGE = "/ui/message/system";      //系统消息
        public final static String REPORT = "ui/report/user";      //举报
        /**
         * Extends INCOME by /detail, and INCOME_DETAIL_SETTLED extends this by /settled.
         */
        public final static String INCOME_DETAIL = "ui/income/list/detail";      //礼物详情
        /**
         * The deepest path here, three levels below the ui/income parent: list, detail, settled.
         */
        public static final String INCOME_DETAIL_SETTLED = "ui/income/list/detail/settled";

        /**
         * EXCHANGE_CRYSTAL and EXCHANGE_CRYSTAL_LIST sit under ui/income beside INCOME, not under
         * its list segment.
         */
        public static final String EXCHANGE_CRYSTAL = "ui/income/exchange_crystal";      //钻石兑换水晶页面

        /**
         * Its segment is exchange_crystal plus _list, so the EXCHANGE_CRYSTAL value is also a
         * prefix of it.
         */
        public static final String EXCHANGE_CRYSTAL_LIST = "ui/income/exchange_crystal_list";      //钻石兑换水晶列表记录
    }

}
