// Stand-in for the library's JanksonConfigSerializer: only what the mod reads or calls.
package me.shedaniel.autoconfig.serializer;

public class JanksonConfigSerializer<T extends me.shedaniel.autoconfig.ConfigData> implements ConfigSerializer<T> {
}
