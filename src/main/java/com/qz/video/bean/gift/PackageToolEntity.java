/*
 * Describes one backpack tool as loaded, plus two transient fields the gift panel uses for its own
 * choice; getTypeTextRes maps the numeric type to a label string resource.
 */
package com.qz.video.bean.gift;

import com.facial.spring.R;

/** A tool in the backpack; selectedNumber and checked are the panel's choice. */
public class PackageToolEntity {

    private int tool_id;
    private String tool_name;
    private int type;
    private String desc;
    private String limit_end_time;
    private int number;
    private int use_number;
    private String icon_url;
    private String target_value;
    private boolean transfer;
    private BinaryValueEntity binary_value;
    /**
     * transient keeps these out of Java serialization, and Gson skips transient fields by default,
     * so they never come from or go into the loaded data; the count starts at one.
     */
    private transient int selectedNumber = 1;
    private transient boolean checked;

    public int getTool_id() {
        return tool_id;
    }

    public String getTool_name() {
        return tool_name;
    }

    /** 1 PK, 2 guard card, 3 mount, 6 ticket, 7 fragment, 13 own use dialog. */
    public int getType() {
        return type;
    }

    public int getTypeTextRes() {
        // Only types 1, 2, 3 and 7 have their own labels; any other value, for example 6 (ticket)
        // or 13, falls to the default and gets tool_type_prop.
        switch (type) {
            case 1:
                return R.string.tool_type_pk;
            case 2:
                return R.string.tool_type_guard;
            case 3:
                return R.string.tool_type_mount;
            case 7:
                return R.string.tool_type_fragment;
            default:
                return R.string.tool_type_prop;
        }
    }

    public String getDesc() {
        return desc;
    }

    public String getLimit_end_time() {
        return limit_end_time;
    }

    /** How many the user owns. */
    public int getNumber() {
        return number;
    }

    /** How many pieces compose the product (type 7). */
    public int getUse_number() {
        return use_number;
    }

    public String getIcon_url() {
        return icon_url;
    }

    /** The room a guard card is for (type 2). */
    public String getTarget_value() {
        return target_value;
    }

    public boolean isTransfer() {
        return transfer;
    }

    /**
     * What this tool's pieces compose into; read together with getUse_number.
     */
    public BinaryValueEntity getBinary_value() {
        return binary_value;
    }

    public int getSelectedNumber() {
        return selectedNumber;
    }

    public void setSelectedNumber(int selectedNumber) {
        this.selectedNumber = selectedNumber;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
