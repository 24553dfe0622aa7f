package com.galvenix.servicepersonnel.ui.activity;

/**
 * description：邀请好友
 */
public class InviteFriendActivity {
}
