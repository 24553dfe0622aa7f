/*
 * Gives the video callback a no-op body for the six methods declared here. Each takes the video
 * url plus optional extra objects and returns nothing, so an override only adds behaviour and
 * never has to supply a result.
 */
package com.galvenix.servicepersonnel.interfaces;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

/**
 * Empty StandardVideoAllCallBack; callers subclass it and override only the callbacks they need.
 */
public class SampleListener implements StandardVideoAllCallBack {
    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
