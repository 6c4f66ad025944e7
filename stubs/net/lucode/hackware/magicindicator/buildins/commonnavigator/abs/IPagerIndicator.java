package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** Stand-in for MagicIndicator's tab indicator (the line under the selected title). */
public interface IPagerIndicator {
}
