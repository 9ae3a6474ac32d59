/*
 * Callback reporting that a section should be opened or closed.
 */
package com.brivetec.carcrm.activity.order.control.expandablerecyclerview;

public interface SectionStateChangeListener {
    void onSectionStateChanged(Section section, boolean isOpen);
}
