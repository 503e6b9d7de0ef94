package com.zentavex.study.util;

/**
 * The local store of favourite questions; CoinBuyRecordActivity keeps a field of this type, which
 * nothing sets or reads.
 */
public class DataHelper {
}
