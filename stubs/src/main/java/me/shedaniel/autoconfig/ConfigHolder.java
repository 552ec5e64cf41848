// Stand-in for the library's ConfigHolder: only what the mod reads or calls.
package me.shedaniel.autoconfig;

public interface ConfigHolder<T extends ConfigData> {
}
