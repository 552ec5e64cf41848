/*
 * Holds the danger-level state last received from the server in static fields, so one copy is
 * shared by all client code. DangerLevelSyncPacket's handler writes it through set, and the
 * getters read it back.
 */
package net.calveren.diexvapocalypse.network;

/**
 * 客户端危险等级数据管理器
 */
public class ClientDangerLevelData {
    private static int dangerLevel = 0;
    private static long accumulatedTime = 0L;
    private static long syncWorldTime = 0L;
    private static boolean gameStarted = false;

    public static void set(int level, long time, long worldTime, boolean started) {
        dangerLevel = level;
        accumulatedTime = time;
        syncWorldTime = worldTime;
        gameStarted = started;
    }

    public static long getTicksSinceSync() {
        return 0;
    }

    public static int getDangerLevel() {
        return dangerLevel;
    }

    public static long getAccumulatedTime() {
        return accumulatedTime;
    }

    public static long getSyncWorldTime() {
        return syncWorldTime;
    }

    public static boolean isGameStarted() {
        return gameStarted;
    }
}
