// Stand-in for PickTime's DateType: which date parts the picker offers (only year-month-day is used).
package com.codbking.widget.bean;

public enum DateType {
    TYPE_YMD
}
