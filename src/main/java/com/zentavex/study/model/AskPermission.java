package com.zentavex.study.model;

import java.io.Serializable;

/**
 * The permission to ask, as the server sends it.
 */
public class AskPermission implements Serializable {
}
