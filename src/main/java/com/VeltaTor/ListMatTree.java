package com.VeltaTor;

/**
 * A node of the remark material tree. RemarkAdapter keeps a list of them that nothing fills.
 */
public class ListMatTree {
}
