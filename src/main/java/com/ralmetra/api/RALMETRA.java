package com.ralmetra.api;

import android.content.Context;

import com.bangcle.andJni.JniLib1565937657;
import com.ralmetra.entity.ExtensionConfig;

import java.util.Map;

public class RALMETRA implements SDKInner{

    private static SDKInner sdkInner = null;

    private RALMETRA() {

    }

    /**
     * 获取SDK操作实例
     *
     * @return SDK操作实例
     */
    public static SDKInner instance() {
        // The lock covers both the null check and the creation, so concurrent first calls still
        // share one instance.
        synchronized (SDKInner.class) {
            if (sdkInner == null) {
                sdkInner = new RALMETRA();
            }
        }
        return sdkInner;
    }

    /**
     * 加载SDK初始化参数
     * @param context            上下文环境
     * @param appId          appId
     * @param appKey         appKey认证令牌
     * @param appName        应用名称
     * @param appVersionNo   应用版本编号
     * @param appSign        应用签名
     * @param listener       初始化回调
     */
    @Override
    public void initSDK(Context context, String appId, String appKey, String appName,
                        String appVersionNo, String appSign, SDKInitListener listener) {
        // Returns nothing, so any outcome can reach the caller only through listener.
        JniLib1565937657.cV(this, context, appId, appKey, appName, appVersionNo, appSign, listener, 30);
    }

    /**
     * 配置扩展功能参数, 可根据必要性选择配置
     * @param extensionConfig 扩展配置参数
     */
    public static void configureExtendFuncParam(ExtensionConfig extensionConfig) {
        // Static like setSignRequestHTTPHeader, so both can be called without first calling
        // instance().
        JniLib1565937657.cV(extensionConfig, 33);
    }

    /**
     * 设置Sign签名在HTTP头部需要添加的字段
     * @param map   字段map
     */
    public static void setSignRequestHTTPHeader(Map map) {
        JniLib1565937657.cV(map, 34);
    }


    /**
     * 进入SDK H5容器
     * @param context    上下文
     * @param bizType    业务类型
     * @param url        包含的地址
     * @param param      参数
     */
    @Override
    public void intoH5Activity(Context context, String bizType, String url, Map param, String nickName) {
        // Differs from intoCustomizedH5Activity only in the final integer passed to cV.
        JniLib1565937657.cV(this, context, bizType, url, param, nickName, 32);
    }


    /**
     * 进入定制化SDK H5容器
     * @param context    上下文
     * @param bizType    业务类型
     * @param url        包含的地址
     * @param param      参数
     */
    @Override
    public void intoCustomizedH5Activity(Context context, String bizType, String url, Map param, String nickName) {
        JniLib1565937657.cV(this, context, bizType, url, param, nickName, 31);
    }
}
