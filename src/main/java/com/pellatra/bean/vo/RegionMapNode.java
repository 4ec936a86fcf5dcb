/*
 * Extends RegionMap with child nodes so regions can be nested into a tree.
 */
package com.pellatra.bean.vo;

import java.util.List;

public class RegionMapNode extends RegionMap {

    /**
     * Stays null until set; the getter and setter pass the same list reference through.
     */
    private List<RegionMapNode> children;

    public List<RegionMapNode> getChildren() {
        return children;
    }

    public void setChildren(List<RegionMapNode> children) {
        this.children = children;
    }
}
