package com.brivetec.carcrm.activity.order.control.expandablerecyclerview;

/**
 * A titled group of items in the sectioned grid; its items are listed only while it is expanded.
 */
public class Section {

    private final String name;

    public boolean isExpanded;

    public Section(String name) {
        this.name = name;
        isExpanded = true;
    }

    public String getName() {
        return name;
    }
}
