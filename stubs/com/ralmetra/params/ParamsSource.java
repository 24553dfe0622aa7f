// Stand-in for the bank H5 SDK "com.ralmetra" (not in the tree, no artifact): source of the common request parameters.
package com.ralmetra.params;

import java.util.Map;

public interface ParamsSource {
    Map<String, Object> getCommonParams();

    Map<String, Object> getParams(String builder, String appVersionNo);
}
