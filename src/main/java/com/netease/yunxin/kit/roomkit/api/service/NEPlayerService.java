/*
 * Creates and destroys NEPlayer instances and manages the listeners registered for player events.
 */
package com.netease.yunxin.kit.roomkit.api.service;

public interface NEPlayerService extends NEBaseService {

    /**
     * 创建播放器
     * @return 播放器
     */
    NEPlayer createPlayer();

    /**
     * 销毁播放器
     */
    void destroyPlayer(NEPlayer player);

    /**
     * Pair with removeListener to stop receiving callbacks.
     */
    void addListener(NEPlayerListener listener);

    void removeListener(NEPlayerListener listener);
}
