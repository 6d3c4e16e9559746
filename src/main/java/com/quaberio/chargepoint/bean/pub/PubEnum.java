/*
 * Holds one dictionary entry and gives entries a natural order by numeric value, so a list from
 * one group can be sorted for display. Only compareTo has logic; the rest are plain accessors.
 */
package com.quaberio.chargepoint.bean.pub;

/**
 * A dictionary entry (table, column, value, name). Entries of one "tbl_col" group sort by value.
 */
public class PubEnum implements Comparable<PubEnum> {
    private String enumTblName;
    private String enumColName;
    private String enumName;
    private Integer enumValue;

    public String getEnumTblName() {
        return enumTblName;
    }

    public void setEnumTblName(String enumTblName) {
        this.enumTblName = enumTblName;
    }

    public String getEnumColName() {
        return enumColName;
    }

    public void setEnumColName(String enumColName) {
        this.enumColName = enumColName;
    }

    public String getEnumName() {
        return enumName;
    }

    public void setEnumName(String enumName) {
        this.enumName = enumName;
    }

    public Integer getEnumValue() {
        return enumValue;
    }

    public void setEnumValue(Integer enumValue) {
        this.enumValue = enumValue;
    }

    @Override
    public int compareTo(PubEnum another) {
        // Compares by enumValue alone: 10 against 20 gives a negative result whatever the names,
        // equal values give 0, and a null enumValue on either side throws NullPointerException.
        return enumValue.compareTo(another.enumValue);
    }
}
