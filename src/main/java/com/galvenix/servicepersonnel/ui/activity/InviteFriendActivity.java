/*
 * Holds a single BridgeWebView field and declares no other members.
 */
package com.galvenix.servicepersonnel.ui.activity;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * description：邀请好友
 */
public class InviteFriendActivity {
    BridgeWebView webview;
}
