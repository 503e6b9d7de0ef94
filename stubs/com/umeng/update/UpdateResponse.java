package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK: the description of a newer version. The stand-in never finds
 * one, so this carries nothing.
 */
public class UpdateResponse {
}
