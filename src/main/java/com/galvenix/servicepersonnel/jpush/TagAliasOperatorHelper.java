package com.galvenix.servicepersonnel.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Hands JPush alias operations to JPushInterface. The caller fills a TagAliasBean, raises the
 * shared sequence number and passes both to handleAction; only setting the alias (action
 * ACTION_SET on an alias bean) is used.
 */
public class TagAliasOperatorHelper {

    public static final int ACTION_SET = 2;

    /** Sequence number of the last operation; callers raise it before each one. */
    public static int sequence = 1;

    private static TagAliasOperatorHelper instance;

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (tagAliasBean.isAliasAction && tagAliasBean.action == ACTION_SET) {
            JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
        }
    }

    /** One alias operation. */
    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
