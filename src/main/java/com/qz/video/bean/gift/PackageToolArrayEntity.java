/*
 * Wraps the backpack as one list of PackageToolEntity items.
 */
package com.qz.video.bean.gift;

import java.util.List;

/** The user's backpack. */
public class PackageToolArrayEntity {

    private List<PackageToolEntity> list;

    public List<PackageToolEntity> getList() {
        return list;
    }
}
