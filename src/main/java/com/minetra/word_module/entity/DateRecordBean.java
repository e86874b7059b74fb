package com.minetra.word_module.entity;

/**
 * One cell of the check-in calendar: its month, day of month (0 for a blank cell) and whether that
 * day is checked in.
 */
public class DateRecordBean {
    private final int month;
    private final int date;
    private final boolean select;

    /**
     * All three fields are final, so a cell never changes once built; a changed check-in needs a
     * new cell.
     */
    public DateRecordBean(int month, int date, boolean select) {
        this.month = month;
        this.date = date;
        this.select = select;
    }

    public int getMonth() {
        return month;
    }

    public int getDate() {
        return date;
    }

    public boolean isSelect() {
        return select;
    }
}
