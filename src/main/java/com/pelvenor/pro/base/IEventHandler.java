/*
 * Receives each event PelveNor sends, by name with its data.
 */
package com.pelvenor.pro.base;

import com.pelvenor.pro.PelveNorData;

/**
 * 事件回调接口, 由游戏通过 PelveNor.setEventHandler 传入
 */
public interface IEventHandler {
    void onResult(String name, PelveNorData params);
}
