// Stand-in for the library's LogUtils: only what the mod reads or calls.
package com.mojang.logging;

public class LogUtils {
}
