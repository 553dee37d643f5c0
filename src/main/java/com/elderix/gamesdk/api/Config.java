package com.elderix.gamesdk.api;

/**
 * These are plain public fields that SDKAPI reads when it builds role and order data. Defaults
 * apply until the game sets real values.
 */
public class Config {
    public String account; //游戏用户名称
    public String sdk_token;
    public String sdk_uid;
    public String sdk_uname;
    public String token; //用户平台上分配的token。
    public boolean isDebug = false; //是否开启调试

    /**
     * This default channel ID is used until another value is assigned.
     */
    public int distributionId = 12; //渠道ID

    public String sku = "JXZJ";

    public String url = "http://center.example/center/";

    public String channel = "quick"; //渠道标识

    //应用参数
    public String appId = "";
    public String appKey = "";

    //书籍信息
    public String crISBN = "";
    public String crNumber = "";
    public String crPress = "";
    public String crAuthor = "";


    //接口接口调用
    public String loginApi = "login"; //登录
    public String orderApi = "create-order"; //创建订单
    public String notifyApi = "notify-login"; //登录校验
    public String cdkeyApi = "cdkey"; //CDKey领取
    public String contactApi = "contact"; //加好友

    //游戏接口
    public String updateApi = "center/game-update"; //游戏更新
    public String assetsApi = "center/game-assets"; //资源列表
    public String feedbackApi = "center/feedback"; //用户反馈
    public String reportApi = "record";  //用户行为上传

    //用户参数
    public String roleId = ""; //游戏角色ID
    public String roleName = ""; //游戏角色名称
    public int roleLevel = 1; //游戏等级
    public int roleVipLevel = 1; //VIP等级
    public long roleCreateTime = 0; //角色创建时间
    public long roleUpdateTime = 0; //角色升级时间

    /**
     * SDKAPI sends serverIndex, not this field, as the server ID.
     */
    public int serverId = 0; // 服务器ID
    public int serverIndex = 0; // 服务器索引
    public String serverName = ""; //服务器名称
}
