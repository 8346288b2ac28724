/*
 * Single-method callback receiving the position of a clicked item.
 */
package com.zenrira.fsgrid.college.interfaces;

public interface OnItemClickListener {
    void onItemClick(int pos);
}
