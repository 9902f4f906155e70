package com.torberio.activity.util;

/**
 * 请求用的一次性随机串 nonce：32 位十六进制。服务端用它与 deviceID 推出应答的解密密钥
 * （见 StringUtils.decrypt）。
 */
public class NonceUtils {

    /**
     * @param upperCase true 时返回大写十六进制
     */
    public static String getNonce(boolean upperCase) {
        return IdGenerator.generateId(upperCase);
    }
}
