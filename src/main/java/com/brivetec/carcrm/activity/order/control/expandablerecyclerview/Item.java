/*
 * Immutable value for one grid cell: an id, a display name and an image URL, all fixed at
 * construction.
 */
package com.brivetec.carcrm.activity.order.control.expandablerecyclerview;

/**
 * One image cell of the sectioned grid.
 */
public class Item {

    /**
     * The id is stored, but SectionedExpandableGridAdapter reads only the name and the image URL.
     */
    private final int id;
    private final String name;
    private final String imageUrl;

    public Item(int id, String name, String imageUrl) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
