// Stand-in for the library's ConfigData: only what the mod reads or calls.
package me.shedaniel.autoconfig;

public interface ConfigData {
}
