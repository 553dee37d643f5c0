/*
 * Prepares order and role objects before they reach the platform by filling in or correcting their
 * fields. A string field counts as missing when it is null, empty or the text "null" in any letter
 * case; missing fields get fixed defaults. checkOrderInfo maps the game's goods ID to a channel
 * goods ID through a Base64-keyed lookup in AppConfig, fills in a missing description and sets a
 * per-unit price of at least 1.0. checkRoleInfo applies the defaults to role fields, and server ID
 * and balance also fall back when they don't parse as a positive int. The private check and
 * convert helpers repeat this logic one field at a time, and the choose methods prefer AppConfig's
 * product code or key when one is set and the channel type is non-zero.
 */
package com.pelravia.utility;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.pelravia.entity.GameRoleInfo;
import com.pelravia.entity.OrderInfo;

import java.math.BigDecimal;

/**
 * 说明：SDK工具类。
 */
public final class ParamChecker
{
    private static final String TAG = "BaseLib.PUs";
    /**
     * Floor for a unit price: a computed price below 1.0, a non-positive amount or a non-positive
     * count all give 1.0.
     */
    private static final double MIN_PRICE = 1.0;
    /**
     * Written when a field is missing. "9999" and "0" also replace a server ID or balance that
     * isn't a positive int.
     */
    private static final String DEFAULT_SERVER_ID = "9999";
    private static final String DEFAULT_NAME = "undefine";
    private static final String DEFAULT_TEXT = "undefine";
    private static final String DEFAULT_ROLE_ID = "1";
    private static final String DEFAULT_BALANCE = "0";
    private static final String DEFAULT_VIP_LEVEL = "0";
    private static final String DEFAULT_ROLE_LEVEL = "0";

    /**
     * 按固定规则拼接生成字符串
     */
    public static String buildKey()
    {
        // Returns the same string on every call, joined from digits made by small integer sums and
        // single characters cut from fixed words; no input or state changes it.
        String str = String.valueOf(String.valueOf(Integer.parseInt("10") - Integer.parseInt("1"))) + "undefine".substring(2, 3) + String.valueOf(Integer.parseInt("1") * 3) + String.valueOf(Integer.parseInt("1") * 2) + "undefine".substring(7, 8) + String.valueOf(Integer.parseInt("1") * 18) + "undefine".substring(7, 8) + "BaseLib".substring(1, 2) + String.valueOf(Integer.parseInt("1") * 78) + "device_id".substring(4, 5) + "undefine".substring(4, 5) + String.valueOf(Integer.parseInt("1") * 2) + "undefine".substring(7, 8) + String.valueOf(Integer.parseInt("1") * 5);
        return str;
    }

    /**
     * 根据OrderInfo信息，
     * 执行以下处理<br>
     * 1.把商品ID进行base64编码<br>
     * 1.1.从配置中获取编码后的渠道商品ID<br>
     * 1.2.解码获取到的渠道商品ID<br>
     * 1.3.如果解码后的内容为空或为"0"、使用原商品ID<br>
     * 2.商品描述的校验处理<br>
     * 2.1.如描述为空或"null"或"NULL"、商品描述使用购买数量加商品名称（数量为1时只用商品名称）<br>
     * 3.金额校验处理<br>
     * 3.1.如果商品金额和购买数量均>0、价格=商品金额/购买数量）；其它情况价格=1.0<br>
     * 3.2.如果价格<1.0、则价格=1.0<br>
     *
     * @see OrderInfo
     */
    private static void checkOrderInfo(OrderInfo orderInfo)
    {
        if (null != orderInfo)
        {
            String cpGoodsId = orderInfo.getGoodsID();
            // The goods ID must be non-null, since trim would throw on null. Trimming keeps
            // surrounding spaces out of the lookup key.
            cpGoodsId = cpGoodsId.trim();

            // The config key is the Base64 of the trimmed ID's bytes, with NO_WRAP keeping line
            // breaks out of the key; for example, ID "1" gives key "MQ==". The stored value is
            // Base64 too and is decoded next.
            String enCpGoodsId = Base64.encodeToString(cpGoodsId.getBytes(), Base64.NO_WRAP);

            String enChannelGoodsId = AppConfig.getInstance().getConfigValue(enCpGoodsId);

            String channelGoodsId = new String(Base64.decode(enChannelGoodsId, Base64.NO_WRAP));

            // An empty or "0" decoded value means no mapping, so the game's own trimmed ID is
            // kept.
            if (TextUtils.isEmpty(channelGoodsId) || "0".equalsIgnoreCase(channelGoodsId))
            {
                channelGoodsId = cpGoodsId;
            }

            orderInfo.setGoodsID(channelGoodsId);

            String goodsDesc = orderInfo.getGoodsDesc();

            // The default description prefixes the count unless it is 1: count 3 with name "Gem"
            // gives "3Gem", and count 1 gives "Gem".
            String newDesc = ((1 == orderInfo.getCount()) ? "" : orderInfo.getCount()) + orderInfo.getGoodsName();
            if (null == goodsDesc || goodsDesc.equalsIgnoreCase("null") || TextUtils.isEmpty(goodsDesc))
            {
                goodsDesc = newDesc;
            }
            orderInfo.setGoodsDesc(goodsDesc);

            double price;
            double rPrice = orderInfo.getAmount();
            int count = orderInfo.getCount();
            if (!(rPrice <= 0) && count > 0)
            {
                // The amount is divided by the count and rounded half-up to 2 decimals. For
                // example, 6.5 over 2 gives 3.25, while 1.0 over 3 gives 0.33, which is then
                // raised to 1.0.
                price = new BigDecimal(rPrice / count).setScale(2, BigDecimal.ROUND_HALF_UP)
                        .doubleValue();
                if (price < MIN_PRICE)
                {
                    price = MIN_PRICE;
                }
            }
            else
            {
                price = MIN_PRICE;
            }

            orderInfo.setPrice(price);
        }
        else
        {
            Log.e(TAG, "=>checkOrderInfo, roleInfo null error");
        }

    }

    /**
     * 根据GameRoleInfo信息，
     * 1.1 为服务器ID设定默认值<br>
     * 1.2  为服务器名称设定默认值<br>
     * 1.3 为角色名称设定默认值<br>
     * 1.4  为角色ID设定默认值<br>
     * 1.5  为角色余额设定默认值<br>
     * 1.6  为角色vip等级设定默认值<br>
     * 1.7 为角色等级设定默认值<br>
     *
     * @see GameRoleInfo
     */
    public static void checkRoleInfo(GameRoleInfo roleInfo)
    {
        if (null != roleInfo)
        {
            // A non-numeric or non-positive server ID, such as "abc" or "0", becomes "9999".
            String value = checkServerId(roleInfo.getServerID());
            roleInfo.setServerID(value);

            String serverName = roleInfo.getServerName();
            if (null == serverName || serverName.equalsIgnoreCase("null") || TextUtils.isEmpty(serverName))
            {
                serverName = DEFAULT_NAME;
            }
            roleInfo.setServerName(serverName);

            String roleName = roleInfo.getGameRoleName();
            if (null == roleName || roleName.equalsIgnoreCase("null") || TextUtils.isEmpty(roleName))
            {
                roleName = DEFAULT_NAME;
            }

            roleInfo.setGameRoleName(roleName);

            String roleId = roleInfo.getGameRoleID();
            if (null == roleId || roleId.equalsIgnoreCase("null") || TextUtils.isEmpty(roleId))
            {
                roleId = DEFAULT_ROLE_ID;
            }
            roleInfo.setGameRoleID(roleId);

            // A balance that doesn't parse as a positive int, such as "-5" or "12.5", becomes "0".
            String gameBalance = checkRoleBalance(roleInfo.getGameBalance());
            roleInfo.setGameBalance(gameBalance);

            String vipLevel = roleInfo.getVipLevel();
            if (null == vipLevel || vipLevel.equalsIgnoreCase("null") || TextUtils.isEmpty(vipLevel))
            {
                vipLevel = DEFAULT_VIP_LEVEL;
            }
            roleInfo.setVipLevel(vipLevel);

            String level = roleInfo.getGameRoleLevel();
            if (null == level || level.equalsIgnoreCase("null") || TextUtils.isEmpty(level))
            {
                level = DEFAULT_ROLE_LEVEL;
            }
            roleInfo.setGameUserLevel(level);

        }
        else
        {
            Log.e(TAG, "=>checkRoleInfo, roleInfo null error");
        }
    }

    /**
     * 把自定义商品ID转换为渠道商品ID<br>
     */
    private static String convertGoodsId(String goodsId)
    {
        // Uses the same Base64 lookup as checkOrderInfo but returns the result instead of writing
        // it to the order.
        goodsId = goodsId.trim();

        final String ZERO = "0";
        String newGoodsId = Base64.encodeToString(goodsId.getBytes(), Base64.NO_WRAP);

        String encodeGoodsId = AppConfig.getInstance().getConfigValue(newGoodsId);

        String channelGoodsId = new String(Base64.decode(encodeGoodsId, Base64.NO_WRAP));

        if (TextUtils.isEmpty(channelGoodsId) || ZERO.equalsIgnoreCase(channelGoodsId))
        {
            channelGoodsId = goodsId;
        }

        return channelGoodsId;
    }


    private static String getDefaultGoodsDesc(OrderInfo orderInfo)
    {
        String goodsDesc = orderInfo.getGoodsDesc();

        String newDesc = ((1 == orderInfo.getCount()) ? "" : orderInfo.getCount()) + orderInfo.getGoodsName();
        if (null == goodsDesc || goodsDesc.equalsIgnoreCase("null") || TextUtils.isEmpty(goodsDesc))
        {
            goodsDesc = newDesc;
        }

        return goodsDesc;
    }

    /**
     * For example, amount 10 over count 4 gives 2.5, and count 0 skips the division and keeps 1.0.
     */
    private static double calculatePrice(double rPrice, int count)
    {
        double price = MIN_PRICE;
        if (!(rPrice <= 0) && count > 0)
        {
            price = new BigDecimal(rPrice / count).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
            if (price < MIN_PRICE)
            {
                price = MIN_PRICE;
            }
        }

        return price;
    }

    private static String checkServerId(String serverId)
    {
        // id stays 0 when parsing fails (null, empty, non-numeric or beyond int range), which
        // triggers the id <= 0 fallback below.
        int id = 0;
        try
        {
            id = Integer.parseInt(serverId);
        }
        catch (Exception e)
        {

        }

        // A valid ID is returned as passed in, not as the parsed int: "007" stays "007" because it
        // parses to 7.
        if (null == serverId || serverId.equalsIgnoreCase("null") || TextUtils.isEmpty(serverId) || id <= 0)
        {
            serverId = DEFAULT_SERVER_ID;
        }

        return serverId;
    }

    private static String checkServerName(String serverName)
    {
        if (null == serverName || serverName.equalsIgnoreCase("null") || TextUtils.isEmpty(serverName))
        {
            serverName = DEFAULT_NAME;
        }

        return serverName;
    }

    private static String checkRoleName(String roleName)
    {
        if (null == roleName || roleName.equalsIgnoreCase("null") || TextUtils.isEmpty(roleName))
        {
            roleName = DEFAULT_NAME;
        }

        return roleName;
    }

    private static String checkRoleId(String roleId)
    {
        if (null == roleId || roleId.equalsIgnoreCase("null") || TextUtils.isEmpty(roleId))
        {
            roleId = DEFAULT_ROLE_ID;
        }

        return roleId;
    }

    private static String checkRoleBalance(String roleBalance)
    {
        // Same pattern as checkServerId: any parse failure leaves 0, and the value falls back to
        // "0".
        int balance = 0;

        try
        {
            balance = Integer.parseInt(roleBalance);
        }
        catch (Exception ex)
        {
        }

        if (null == roleBalance || roleBalance.equalsIgnoreCase("null") || TextUtils.isEmpty(roleBalance) || balance <= 0)
        {
            roleBalance = DEFAULT_BALANCE;
        }

        return roleBalance;
    }

    private static String checkVipLevel(String vipLevel)
    {
        if (null == vipLevel || vipLevel.equalsIgnoreCase("null") || TextUtils.isEmpty(vipLevel))
        {
            vipLevel = DEFAULT_VIP_LEVEL;
        }

        return vipLevel;
    }

    private static String checkRoleLevel(String level)
    {
        if (null == level || level.equalsIgnoreCase("null") || TextUtils.isEmpty(level))
        {
            level = DEFAULT_ROLE_LEVEL;
        }

        return level;
    }

    private static String chooseProductCode(String platformProductCode)
    {
        // AppConfig's code replaces the argument only when it is non-empty and the channel type is
        // non-zero; otherwise the argument is returned unchanged.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getProductCode()) && (0 != AppConfig.getInstance().getChannelType()))
        {
            platformProductCode = AppConfig.getInstance().getProductCode();
        }

        return platformProductCode;
    }

    private static String chooseProductKey(String platformProductKey)
    {
        // Follows the same rule as chooseProductCode, applied to the product key.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getProductKey()) && (0 != AppConfig.getInstance().getChannelType()))
        {
            platformProductKey = AppConfig.getInstance().getProductKey();
        }

        return platformProductKey;
    }

}
