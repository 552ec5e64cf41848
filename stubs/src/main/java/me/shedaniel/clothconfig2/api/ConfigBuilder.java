// Stand-in for the library's ConfigBuilder: only what the mod reads or calls.
package me.shedaniel.clothconfig2.api;

public interface ConfigBuilder {
}
