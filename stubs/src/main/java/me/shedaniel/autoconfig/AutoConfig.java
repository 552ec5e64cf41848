// Stand-in for the library's AutoConfig: only what the mod reads or calls.
package me.shedaniel.autoconfig;

public class AutoConfig {
}
