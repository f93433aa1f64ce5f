/*
 * Holds a node number, name and business area; toString joins the number and name with a tab.
 */
package com.valtavik.xywl.bean;

public class Node {
    private String NodeNo;
    private String NodeName;
    private String busiArea;

    public String getNodeNo() {
        return NodeNo;
    }

    public void setNodeNo(String nodeNo) {
        NodeNo = nodeNo;
    }

    public String getNodeName() {
        return NodeName;
    }

    public void setNodeName(String nodeName) {
        NodeName = nodeName;
    }

    public String getBusiArea() {
        return busiArea;
    }

    public void setBusiArea(String busiArea) {
        this.busiArea = busiArea;
    }

    @Override
    public String toString() {
        // A null number or name prints as the text null, and busiArea is left out, so two nodes
        // that differ only in area print the same.
        return NodeNo + "\t" + NodeName;
    }

}
