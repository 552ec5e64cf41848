// Stand-in for the library's ConfigSerializer: only what the mod reads or calls.
package me.shedaniel.autoconfig.serializer;

public interface ConfigSerializer<T extends me.shedaniel.autoconfig.ConfigData> {
}
