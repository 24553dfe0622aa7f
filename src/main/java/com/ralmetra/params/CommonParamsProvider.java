/*
 * Lazily creates one shared provider whose two methods pass their arguments and the constants 0
 * and 1 to JniLib1565937657.cL and return the result cast to Map.
 */
package com.ralmetra.params;

import com.bangcle.andJni.JniLib1565937657;

import java.util.Map;

public class CommonParamsProvider implements ParamsSource {

    private static ParamsSource instance;

    private CommonParamsProvider() {

    }

    public static ParamsSource getInstance() {
        if (instance == null) {
            synchronized (CommonParamsProvider.class) {
                // Checked again inside the lock so that two threads racing past the first check
                // build only one instance.
                if (instance == null) {
                    instance = new CommonParamsProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public Map<String, Object> getCommonParams() {
        return (Map) JniLib1565937657.cL(this, 0);
    }

    @Override
    public Map<String, Object> getParams(String builder, String appVersionNo) {
        return (Map) JniLib1565937657.cL(this, builder, appVersionNo, 1);
    }
}
