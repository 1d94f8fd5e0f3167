/*
 * Groups a genre's id and name with its items; GenreHomeAdapter displays the name and passes the
 * list to a nested HomePageAdapter.
 */
package com.bellevio.lsmovietree.models;

import java.util.List;

public class GenreModel {

    private String id;
    private String name;
    private List<CommonModels> list;

    public String getName() {
        return name;
    }

    public List<CommonModels> getList() {
        return list;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The list is kept by reference, so later changes to it show up in the adapter that displays
     * it.
     */
    public void setList(List<CommonModels> list) {
        this.list = list;
    }
}
