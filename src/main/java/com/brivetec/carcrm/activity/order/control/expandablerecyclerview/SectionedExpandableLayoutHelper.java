/*
 * Keeps sections and their items in an insertion-ordered map and flattens them into one list that
 * a grid adapter displays. Callers add or remove sections and items by title, then call
 * notifyDataSetChanged to rebuild the flat list and refresh the grid; the edits alone do not reach
 * the screen. The helper passes itself to the adapter as the section-state listener.
 * onSectionStateChanged stores the new expanded flag and rebuilds the list, so that section's
 * items are shown or hidden.
 */
package com.brivetec.carcrm.activity.order.control.expandablerecyclerview;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Use this layout helper to create a GridLayout + Section + Expandable Items
 * feature in your recyclerview.
 */

public class SectionedExpandableLayoutHelper implements SectionStateChangeListener {

    private SectionedExpandableGridAdapter mSectionedExpandableGridAdapter;

    /**
     * Insertion order is kept, so section headers appear in the order addSection was called.
     */
    private LinkedHashMap<Section, ArrayList<Item>> mSectionDataMap = new LinkedHashMap<>();

    /**
     * Finds the Section object for a title; the data map is keyed by that object, not by the
     * title.
     */
    private HashMap<String, Section> mSectionMap = new HashMap<>();
    /**
     * Passed to the adapter constructor; generateDataList clears and refills this same instance
     * instead of assigning a new list.
     */
    private ArrayList<Object> mDataArrayList = new ArrayList<>();
    RecyclerView mRecyclerView;
    /**
     * @param activity        Pass your activity object
     * @param recyclerView    Pass your recyclerview
     * @param itemClickListener  Pass your itemclick listener
     * @param spanCount       span count for the grid
     */
    public SectionedExpandableLayoutHelper(Activity activity, RecyclerView recyclerView,
                                           ItemClickListener itemClickListener, int spanCount) {
        // spanCount sets the number of grid columns.
        final GridLayoutManager layoutManager = new GridLayoutManager(activity, spanCount);
        recyclerView.setLayoutManager(layoutManager);
        mSectionedExpandableGridAdapter = new SectionedExpandableGridAdapter(activity, mDataArrayList, layoutManager, itemClickListener, this);
        recyclerView.setAdapter(mSectionedExpandableGridAdapter);
        mRecyclerView = recyclerView;
    }

    /**
     * Call after any add or remove, so the flat list is rebuilt before the adapter redraws.
     */
    public void notifyDataSetChanged() {
        generateDataList();
        mSectionedExpandableGridAdapter.notifyDataSetChanged();
    }

    /**
     * @param sectionTitle    Name of the section
     * @param sectionItemList Pass all the items under the section
     */
    public void addSection(String sectionTitle, ArrayList<Item> sectionItemList) {
        Section tempSection = new Section(sectionTitle);
        mSectionMap.put(sectionTitle, tempSection);
        mSectionDataMap.put(tempSection, sectionItemList);
    }

    /**
     * The title must already have been added with addSection; otherwise the lookup gives null, the
     * map returns null, and add throws NullPointerException.
     */
    public void addItem(String sectionTitle, Item item) {
        Section section = mSectionMap.get(sectionTitle);
        mSectionDataMap.get(section).add(item);
    }

    public void removeItem(String sectionTitle, Item item) {
        Section section = mSectionMap.get(sectionTitle);
        mSectionDataMap.get(section).remove(item);
    }

    /**
     * Both maps are cleared for this title; the flat list keeps the old rows until
     * notifyDataSetChanged.
     */
    public void removeSection(String sectionTitle) {
        Section section = mSectionMap.get(sectionTitle);
        mSectionDataMap.remove(section);
        mSectionMap.remove(sectionTitle);
    }

    /**
     * Adds each header in insertion order, followed by its items only when expanded. Example: A
     * expanded with a1 and a2, B collapsed, gives [A, a1, a2, B].
     */
    private void generateDataList() {
        mDataArrayList.clear();
        for (Map.Entry<Section, ArrayList<Item>> entry : mSectionDataMap.entrySet()) {
            Section section = entry.getKey();
            mDataArrayList.add(section);
            if (section.isExpanded) {
                mDataArrayList.addAll(entry.getValue());
            }
        }
    }

    @Override
    public void onSectionStateChanged(Section section, boolean isOpen) {
        // While the RecyclerView is computing layout, the toggle is ignored and the flag is left
        // unchanged, because RecyclerView rejects adapter notifications during layout.
        if (!mRecyclerView.isComputingLayout()) {
            section.isExpanded = isOpen;
            notifyDataSetChanged();
        }
    }
}
