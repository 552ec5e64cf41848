// Stand-in for the library's ConfigEntryBuilder: only what the mod reads or calls.
package me.shedaniel.clothconfig2.api;

public interface ConfigEntryBuilder {
}
