/*
 * Supplies a plain View as the navigator's pager indicator, built only from a Context and drawing
 * nothing of its own.
 */
package com.furo.bridge.magicindicator;

import android.content.Context;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/** The line under the selected tab. */
public class TabIndicator extends View implements IPagerIndicator {

    public TabIndicator(Context context) {
        super(context);
    }
}
