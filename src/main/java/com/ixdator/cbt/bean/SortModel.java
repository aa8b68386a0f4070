package com.ixdator.cbt.bean;

/**
 * One row of the brand or car type lists. For a car type, place is its group and year keeps the
 * model row's UUID. sortLetters stays null for a name not starting with A-Z.
 */
public class SortModel {
    private String name;
    private String sortLetters;
    private int icon;
    private String place;
    private String year;

    public SortModel() {
        super();
    }

    public SortModel(String name, String place, String year) {
        super();
        this.name = name;
        this.place = place;
        this.year = year;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getPlace() {
        return place;
    }

    public String getYear() {
        return year;
    }

}
