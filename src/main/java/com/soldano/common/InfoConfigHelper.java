/*
 * Names the XML asset that GameInfo parses and the tag that holds the game id.
 */
package com.soldano.common;

/**
 * assets 下游戏配置文件（XML）
 */
public class InfoConfigHelper {
    public static final String CONFIG_FILE_NAME = "RZSinfo";
    public static final String CONFIG_NODE_GAMEID = "gameid";
}
