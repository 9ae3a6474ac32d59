/*
 * Callback for taps on either a section header or a grid item.
 */
package com.brivetec.carcrm.activity.order.control.expandablerecyclerview;

public interface ItemClickListener {
    void itemClicked(Section section);
    void itemClicked(Item item);
}
